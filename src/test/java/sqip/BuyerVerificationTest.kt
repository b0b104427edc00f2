package sqip

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The whole verification from the public start, against the payments API and 3DS backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class BuyerVerificationTest {
  private val servers = mutableListOf<AutoCloseable>()

  @After
  fun stop() = servers.forEach { it.close() }

  private fun params() = VerificationParameters(
      "cnon:card", BuyerAction.Charge(Money(1250, Currency.USD)), SquareIdentifier.LocationToken("L1"),
      Contact.Builder().familyName("Doe").countryCode(Country.GB).build("Jane")
  )

  /** Starts the verification from an app's Activity, runs the Activity it started until it ends, and reads its result. */
  private fun verify(payments: PaymentsApiServer): BuyerVerificationResult? {
    InAppPaymentsSdk.squareApplicationId = "app-1"
    InAppPaymentsSdk.paymentsApiBaseUrl = payments.baseUrl
    val app = Robolectric.buildActivity(Activity::class.java).setup().get()
    BuyerVerification.verify(app, params(), 7)

    val started = shadowOf(app).nextStartedActivityForResult
    assertEquals(7, started.requestCode)
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(started.intent.component!!.className) as Class<Activity>
    val verification = Robolectric.buildActivity(type, started.intent).setup().get()
    val deadline = System.currentTimeMillis() + 30_000
    while (!verification.isFinishing) {
      check(System.currentTimeMillis() < deadline) { "the verification did not end within 30 s" }
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
    return BuyerVerification.handleActivityResult(shadowOf(verification).resultIntent)
  }

  private fun start(threeDSUrl: String?) =
    PaymentsApiServer("app-1", setOf("L1"), setOf("cnon:card"), threeDSUrl).also { servers += it }

  private fun backend(dsId: String?) = ThreeDSBackendServer(dsId).also { servers += it }

  @Test
  fun aPassed3DSStepEndsInTheVerifiedBuyer() {
    val backend = backend(DirectoryServers.allDirectoryServers[0].dsId)
    val payments = start(backend.endpoint)
    ShadowLog.clear()

    val details = (verify(payments) as BuyerVerificationResult.Success).details

    assertTrue(details.hasChallengedUser)
    assertNull(payments.verifications[details.verificationToken]!!.pendingUrl)
    assertEquals(1, backend.transactions.size)
    assertEquals(
        listOf("NuDataAuthenticationRequestCompleted(transStatus=Y)", "NuDataChallengeCompleted(transStatus=Y)"),
        ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }
    )

    // Without a 3DS step the created verification is the result.
    val direct = (verify(start(null)) as BuyerVerificationResult.Success).details
    assertEquals(false, direct.hasChallengedUser)
  }

  @Test
  fun aFailed3DSStepEndsInTheApiError() {
    val backendUrl = backend(null).endpoint
    val payments = start(backendUrl)

    val error = verify(payments) as BuyerVerificationResult.Error

    assertEquals(BuyerVerificationResult.Error.Code.USAGE_ERROR, error.code)
    assertEquals("buyer_verification_buyer_verification_CHALLENGE_FAILED", error.debugCode)
    // The payments API was told: the verification still waits for its 3DS step.
    assertEquals(backendUrl, payments.verifications.values.single().pendingUrl)
  }
}
