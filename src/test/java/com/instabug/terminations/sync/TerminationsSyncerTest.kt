/*
 * Termination syncing is tested against ReportApiServer, a local report API. Each test saves
 * terminations whose steps folder becomes one zip attachment, runs TerminationsSyncer, and waits
 * for its ordered queue. It then checks the requests the server received, the cache, and the files
 * left on disk. A termination's stage shows how far sync got: it stays 1 while every request fails
 * and becomes 2 once the report is accepted but its attachment is not, and the next sync resumes
 * from there.
 */
package com.instabug.terminations.sync

import android.content.Context
import android.net.Uri
import com.instabug.library.Instabug
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import com.instabug.library.model.State.StateItem
import com.instabug.library.networkv2.utils.IBGDomainProvider
import com.instabug.library.util.threading.PoolProvider
import com.instabug.terminations.cache.TerminationsCache
import com.instabug.terminations.model.Termination
import com.instabug.terminations.model.TerminationIncidentFactory
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reportapi.ReportApiServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TerminationsSyncerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ReportApiServer

    @Before
    fun setUp() {
        server = ReportApiServer.start()
        // Set before Instabug.start so that even requests made at start-up go to the local server.
        IBGDomainProvider.apiBaseUrl = server.baseUrl()
        Instabug.start(context)
        // Any sync started by Instabug.start finishes here, before the test saves its own
        // terminations.
        drain()
    }

    @After
    fun tearDown() = server.close()

    private fun createAndSave(id: Long, extra: (Termination) -> Unit = {}): Termination {
        // One steps folder per id keeps the tests' files apart; step-1.png holds three bytes so
        // the folder is not empty.
        val steps = File(context.filesDir, "steps-$id").apply { mkdirs() }
        File(steps, "step-1.png").writeBytes(byteArrayOf(1, 2, 3))
        // The null email item is kept in the saved state; the first test checks that the report
        // leaves that key out.
        val state = State(
            listOf(StateItem("current_activity", "MainActivity"), StateItem("app_version", "1.0"), StateItem("email", null)),
        )
        // extra runs before TerminationSaveAction, so whatever it changes, such as an added
        // attachment, is in the copy saved to the cache.
        return TerminationIncidentFactory.createTermination(context, id, "session-$id", state, steps)
            .also(extra)
            .also(TerminationSaveAction)
    }

    private fun sync() {
        // start only queues the work, so drain waits on the same queue name before anything is
        // checked.
        TerminationsSyncer.start()
        drain()
    }

    private fun drain() {
        val done = CountDownLatch(1)
        // The latch task runs after every sync task already queued on TERMINATIONS_SYNC; the 30 s
        // bound leaves room for the network round trips.
        PoolProvider.postOrderedIOTask("TERMINATIONS_SYNC") { done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
    }

    private fun cached() = TerminationsCache.retrieveTerminations(context)

    @Test
    fun sendsTheReportThenTheStepsZipThenDeletesTheTermination() {
        val termination = createAndSave(1)
        val zip = File(termination.attachments.single().localPath!!)
        // The bytes are read now because a successful sync deletes the zip.
        val zipBytes = zip.readBytes()
        assertEquals("MainActivity", State.getState(context, termination.stateUri)!!.stateItems[0].value)

        sync()

        val report = server.reports("terminations").single()
        assertEquals("MainActivity", report.body.getString("title"))
        assertEquals("1.0", report.body.getString("app_version"))
        assertFalse(report.body.has("email"))
        // The uploaded attachment must be the zip as it was written, byte for byte.
        assertArrayEquals(zipBytes, report.attachments[zip.name])
        // Only /terminations paths are kept, so other SDK requests do not matter: the report goes
        // first, then the zip under the id the server gave it.
        assertEquals(
            listOf("/terminations", "/terminations/${report.id}/attachments"),
            server.received().map { it.path }.filter { it.startsWith("/terminations") },
        )
        assertTrue(cached().isEmpty())
        // The whole steps folder holding the zip is removed, not only the cached record.
        assertFalse(zip.parentFile!!.exists())
    }

    @Test
    fun aFailedStepLeavesTheTerminationAtItsStageWithItsZipEncrypted() {
        val uploaded = mutableListOf<ByteArray>()
        var attachmentStatus = 500
        // Attachment uploads answer with attachmentStatus, and an upload is recorded only when
        // accepted, so the list holds just what the server took.
        server.route("POST", "/terminations/[^/]+/attachments") { call ->
            if (attachmentStatus == 200) uploaded += call.parts().single { it.fileName != null }.content
            ReportApiServer.Reply(attachmentStatus, "{}")
        }
        val zip = File(createAndSave(2).attachments.single().localPath!!)
        val zipBytes = zip.readBytes()

        // Every request fails with 503, so nothing gets through and the stage stays at 1.
        server.setFailing(503)
        sync()
        assertEquals(1, cached().single().stage)

        // With failing off, the report is accepted but the attachment route still answers 500,
        // which leaves stage 2.
        server.setFailing(0)
        sync()
        assertEquals(2, cached().single().stage)
        // The zip kept for the retry starts with the IBGENC1 marker; ISO_8859_1 maps each byte to
        // one char, so binary content cannot disturb the prefix check.
        assertTrue(String(zip.readBytes(), Charsets.ISO_8859_1).startsWith("IBGENC1"))

        attachmentStatus = 200
        sync()
        // Still one report: the third sync sends only the attachment.
        assertEquals(1, server.reports("terminations").size)
        // The server got the bytes read before the first sync, not the marked form kept on disk.
        assertArrayEquals(zipBytes, uploaded.single())
        assertTrue(cached().isEmpty())
        assertFalse(zip.exists())
    }

    @Test
    fun anAttachmentWhoseFileIsGoneIsSkippedAndTheOthersFinishTheTermination() {
        val gone = File(context.filesDir, "gone.zip")
        // This second attachment points at a file that is never written.
        createAndSave(3) { it.addAttachment(Uri.parse(gone.path), Attachment.Type.VISUAL_USER_STEPS, false) }

        sync()

        // Only the steps zip arrives, and the missing file does not keep the termination in the
        // cache.
        assertEquals(1, server.reports("terminations").single().attachments.size)
        assertTrue(cached().isEmpty())
    }
}
