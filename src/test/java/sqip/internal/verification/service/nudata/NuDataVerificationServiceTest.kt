/*
 * Runs NuDataVerificationService's verify against a local ThreeDSBackendServer and checks what
 * reached its callback (a URL and a status) and the messages logged under EventLogger.TAG. The
 * helper starts the server and stores it in backend so the After method always closes it. It then
 * builds a Robolectric activity and clears the log before starting, so only this run's messages
 * are returned. It polls until the callback fires, sleeping and idling the main looper so work
 * posted to the main thread gets to run, and fails after 30 seconds.
 */
package sqip.internal.verification.service.nudata

import android.app.Activity
import android.os.Looper
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sqip.internal.event.EventLogger
import sqip.internal.verification.models.NuDataVerificationStatus
import threeds.ThreeDSBackendServer

@RunWith(RobolectricTestRunner::class)
class NuDataVerificationServiceTest {
  private var backend: ThreeDSBackendServer? = null

  @After
  fun stop() {
    backend?.close()
  }

  /** Runs the 3DS step against a backend naming [dsId]; returns what the callback got and the "sqip" log. */
  private fun verify(dsId: String?): Pair<Pair<String, NuDataVerificationStatus>, List<String>> {
    val server = ThreeDSBackendServer(dsId).also { backend = it }
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // An AtomicReference, so a value set by the callback on any thread is seen by the polling
    // loop.
    val outcome = AtomicReference<Pair<String, NuDataVerificationStatus>>()
    ShadowLog.clear()

    NuDataVerificationService().verify(activity, server.endpoint, EventLogger()) { url, status ->
      outcome.set(url to status)
    }
    val deadline = System.currentTimeMillis() + 30_000
    while (outcome.get() == null) {
      check(System.currentTimeMillis() < deadline) { "no outcome within 30 s" }
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
    return outcome.get() to ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }
  }

  /** The backend names no directory server, so the widget ends in its error callback. */
  @Test
  fun aWidgetErrorFails() {
    val (outcome, log) = verify(null)

    assertEquals(backend!!.endpoint to NuDataVerificationStatus.FAILED, outcome)
    assertEquals(listOf("NuDataError(errorCode=403, errorDescription=3DS widget error.)"), log)
  }
}
