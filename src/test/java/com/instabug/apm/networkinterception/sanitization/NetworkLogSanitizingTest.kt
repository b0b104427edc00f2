/*
 * Checks the APM network log sanitizers once the SDK has started against a local report server,
 * with apm.localhost as its APM host. The URL sanitizer strips keyword query parameters only on
 * the SDK's own hosts. The keywords and the on/off switches come from stored settings that the
 * service locator reads every time a sanitizer is asked for. The log sanitizer runs the app's
 * NetworkLogListener and either writes the listener's changes back into the same log object or
 * drops the log.
 */
package com.instabug.apm.networkinterception.sanitization

import android.content.Context
import com.instabug.apm.configuration.ApmConfigurationProvider
import com.instabug.apm.configuration.PreferencePropertyFactory
import com.instabug.apm.di.ApmServiceLocator
import com.instabug.apm.model.ApmNetworkLog
import com.instabug.library.Instabug
import com.instabug.library.logging.listeners.networklogs.NetworkLogListener
import com.instabug.library.networkv2.utils.IBGDomainProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import reportapi.ReportApiServer

@RunWith(RobolectricTestRunner::class)
class NetworkLogSanitizingTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private lateinit var server: ReportApiServer

    @Before
    fun setUp() {
        server = ReportApiServer.start()
        IBGDomainProvider.apiBaseUrl = server.baseUrl()
        // Set before the SDK starts, so apm.localhost is the APM host that the host checks below
        // compare against.
        IBGDomainProvider.APMDomain = "apm.localhost"
        Instabug.start(context)
    }

    @After
    fun tearDown() {
        // The listener is held by the service locator, which outlives the test, so it is cleared
        // here to keep it out of later tests.
        ApmServiceLocator.networkLogListener = null
        server.close()
    }

    /**
     * Every log carries an Authorization and an Accept header and code 200, so the listener test
     * can tell what it changed.
     */
    private fun log(url: String?) = ApmNetworkLog().apply {
        this.url = url
        requestHeaders = mapOf("Authorization" to "Bearer x", "Accept" to "*/*")
        responseCode = 200
    }

    /**
     * The !! fails the test when the locator gives no URL sanitizer, which it does once sanitizing
     * or interception is turned off.
     */
    private fun sanitizedUrl(url: String) = (ApmServiceLocator.getUrlSanitizer()!!.sanitize(log(url)) as ApmNetworkLog).url

    @Test
    fun keywordQueryParametersAreStrippedOnlyOnTheSdksOwnHosts() {
        // Keys match regardless of case, since Token is stripped; the encoded email goes with its
        // key, and both page values stay in their order.
        assertEquals(
            "http://apm.localhost/v1/traces?page=2&page=3",
            sanitizedUrl("http://apm.localhost/v1/traces?Token=abc&page=2&email=a%40b.c&page=3"),
        )
        // The report server's host counts as an SDK host too; once every parameter is stripped,
        // the ? goes as well.
        assertEquals("${server.baseUrl()}/features", sanitizedUrl("${server.baseUrl()}/features?application_token=t"))
        // Hosts must match exactly: a subdomain of the APM host is left alone, like a third-party
        // host.
        assertEquals("http://sub.apm.localhost/x?token=abc", sanitizedUrl("http://sub.apm.localhost/x?token=abc"))
        assertEquals("https://shop.example/cart?token=abc", sanitizedUrl("https://shop.example/cart?token=abc"))
    }

    @Test
    fun theStoredSettingsDecideWhetherAndWhatToStrip() {
        val configuration = ApmServiceLocator.getSanitizationConfiguration()!!
        // The stored keyword set replaces the defaults, so page is now stripped and token is kept.
        configuration.iBGSanitizationKeywords = setOf("page")
        assertEquals("http://apm.localhost/t?token=abc", sanitizedUrl("http://apm.localhost/t?token=abc&page=2"))

        configuration.keywordSanitizationFeatureEnabled = false
        // The locator rereads the switch, so with keyword sanitizing off it hands out no URL
        // sanitizer at all.
        assertNull(ApmServiceLocator.getUrlSanitizer())

        // enableAndReset turns the feature back on and restores the default keywords, so token is
        // stripped again and page is kept.
        configuration.enableAndReset()
        assertEquals("http://apm.localhost/t?page=2", sanitizedUrl("http://apm.localhost/t?token=abc&page=2"))

        val preferences = context.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE)
        // A separate provider writing to the same instabug_apm preferences turns network
        // interception off, and the locator sees the change on its next call.
        ApmConfigurationProvider(PreferencePropertyFactory(preferences)).isNetworkInterceptionEnabled = false
        assertNull(ApmServiceLocator.getUrlSanitizer())
    }

    @Test
    fun theAppsListenerMayChangeOrDropTheLogButNotRemoveItsUrl() {
        // The listener returns a changed copy of the snapshot, or null to drop the log.
        ApmServiceLocator.networkLogListener = NetworkLogListener { snapshot ->
            when {
                snapshot.url!!.endsWith("/drop") -> null
                snapshot.url!!.endsWith("/nourl") -> snapshot.copy(url = null)
                else -> snapshot.copy(requestHeaders = snapshot.requestHeaders!! - "Authorization", responseBody = "hidden")
            }
        }
        val sanitizer = ApmServiceLocator.getNetworkLogSanitizer()!!

        val kept = log("https://shop.example/cart")
        // The sanitizer returns the very object it was given, with the listener's copy written
        // back into it.
        assertSame(kept, sanitizer.sanitize(kept))
        assertEquals(mapOf("Accept" to "*/*"), kept.requestHeaders)
        assertEquals("hidden", kept.responseBody)
        // Fields the listener left alone, such as the response code, keep their values.
        assertEquals(200, kept.responseCode)

        // Returning null drops the log, and returning a copy without a URL drops it too.
        assertNull(sanitizer.sanitize(log("https://shop.example/drop")))
        assertNull(sanitizer.sanitize(log("https://shop.example/nourl")))
        // Only the copy without a URL logs the removal message; the plain drop logs none.
        assertEquals(1, ShadowLog.getLogsForTag("IBG-APM").count { it.msg.startsWith("Removing URL property") })
    }
}
