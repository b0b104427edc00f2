/*
 * Runs buyer verification from its public entry point against a payments API server, a 3DS backend
 * and an ACS server. start launches the verification from an app activity and builds the activity
 * it asked for; challengeScreen then builds the 3DS challenge screen that activity started; result
 * waits for the verification activity to finish and reads its result. Every server created is kept
 * in servers and closed after each test.
 */
package sqip

import acs.AcsServer
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import com.privador.android.sdk.ChallengeFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import payments.PaymentsApiServer
import sqip.internal.event.EventLogger
import sqip.internal.verification.service.nudata.DirectoryServers
import threeds.ThreeDSBackendServer

/**
 * The whole verification from the public start, against the payments API, 3DS backend and ACS
 * stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class BuyerVerificationTest {
  /**
   * Must be declared before acs and backend: their also blocks add to it while the properties
   * initialize in order.
   */
  private val servers = mutableListOf<AutoCloseable>()
  private val acs = AcsServer(AcsServer.TEXT).also { servers += it }
  /**
   * The backend uses the first directory server's id and the ACS created just above, so acs has to
   * be initialized first.
   */
  private val backend = ThreeDSBackendServer(DirectoryServers.allDirectoryServers[0].dsId, acs).also { servers += it }

  /**
   * Closes every server either test created, including payments servers from the payments helper.
   */
  @After
  fun stop() = servers.forEach { it.close() }

  /**
   * A null 3DS URL gives a payments server with no 3DS step, which the first test's last check
   * uses.
   */
  private fun payments(threeDSUrl: String?) =
    PaymentsApiServer("app-1", setOf("L1"), setOf("cnon:card"), threeDSUrl).also { servers += it }

  /**
   * Polls every 10 ms, idling the main looper each time, and fails with IllegalStateException
   * after 30 s.
   */
  private fun awaitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
      check(System.currentTimeMillis() < deadline) { "nothing happened within 30 s" }
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
  }

  /** Starts the verification from an app's Activity, and the Activity it asked for, as Android does. */
  private fun start(payments: PaymentsApiServer): Activity {
    // Points the SDK at this payments server before verify runs.
    InAppPaymentsSdk.squareApplicationId = "app-1"
    InAppPaymentsSdk.paymentsApiBaseUrl = payments.baseUrl
    val app = Robolectric.buildActivity(Activity::class.java).setup().get()
    BuyerVerification.verify(
        app,
        VerificationParameters(
            "cnon:card", BuyerAction.Charge(Money(1250, Currency.USD)), SquareIdentifier.LocationToken("L1"),
            Contact.Builder().familyName("Doe").countryCode(Country.GB).build("Jane")
        ),
        7
    )
    // Robolectric records startActivity instead of launching, so the test builds the requested
    // activity itself from the recorded intent's component class.
    val started = shadowOf(app).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(started.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, started).setup().get()
  }

  /** The 3DS challenge screen the verification started, once it shows its text challenge. */
  private fun challengeScreen(verification: Activity): ChallengeFlowActivity {
    // peek leaves the intent in place; nextStartedActivity below then takes it to build the
    // challenge screen.
    awaitUntil { shadowOf(verification).peekNextStartedActivity() != null }
    val screen = Robolectric.buildActivity(
        ChallengeFlowActivity::class.java, shadowOf(verification).nextStartedActivity
    ).setup().get()
    // The screen fills in asynchronously, so the text field's appearance marks that the text
    // challenge is showing.
    awaitUntil { screen.findViewById<EditText>(com.privador.android.sdk.R.id.editText) != null }
    return screen
  }

  private fun result(verification: Activity): BuyerVerificationResult? {
    // The result intent is read only once the verification activity is finishing, which is when it
    // has set its result.
    awaitUntil { verification.isFinishing }
    return BuyerVerification.handleActivityResult(shadowOf(verification).resultIntent)
  }

  @Test
  fun aPassedChallengeEndsInTheVerifiedBuyer() {
    val payments = payments(backend.endpoint)
    // Cleared before this verification starts, so the event log check below sees only its events.
    ShadowLog.clear()
    val verification = start(payments)
    val screen = challengeScreen(verification)

    assertEquals(verification.getString(sqip.verifybuyer.R.string.sqip_verify_buyeraction_bar_header), screen.actionBarTitle.text)
    // single() requires exactly one backend transaction; its ACS transaction id selects the
    // challenge whose code is typed in.
    screen.findViewById<EditText>(com.privador.android.sdk.R.id.editText)!!
        .setText(acs.challenge(backend.transactions.values.single().acsTransID).code())
    screen.findViewById<android.view.View>(com.privador.android.sdk.R.id.submit_btn)!!.performClick()
    val details = (result(verification) as BuyerVerificationResult.Success).details

    assertTrue(details.hasChallengedUser)
    // After a passed challenge the stored verification no longer has a pending 3DS URL.
    assertNull(payments.verifications[details.verificationToken]!!.pendingUrl)
    assertEquals(
        listOf("NuDataAuthenticationRequestCompleted(transStatus=C)", "NuDataChallengeCompleted(transStatus=Y)"),
        ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }
    )

    // Without a 3DS step the created verification is the result.
    assertFalse((result(start(payments(null))) as BuyerVerificationResult.Success).details.hasChallengedUser)
  }

  @Test
  fun aCancelledChallengeEndsInTheApiError() {
    val payments = payments(backend.endpoint)
    val verification = start(payments)
    // Pressing back on the challenge screen cancels the challenge.
    challengeScreen(verification).onBackPressed()

    val error = result(verification) as BuyerVerificationResult.Error

    // A cancelled challenge surfaces as a usage error whose debug code names the failed challenge.
    assertEquals(BuyerVerificationResult.Error.Code.USAGE_ERROR, error.code)
    assertEquals("buyer_verification_CHALLENGE_FAILED", error.debugCode)
    // The payments API was told: the verification still waits for its 3DS step.
    assertEquals(backend.endpoint, payments.verifications.values.single().pendingUrl)
  }
}
