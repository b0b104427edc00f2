/*
 * A registry keeps at most one running captor per id and shuts down the old one when a captor with
 * the same id starts. StateSnapshotCaptor captures the app state at start and on each activity
 * start. It writes to a temporary file first, then rotates snapshot to snapshot.old and the
 * temporary file to snapshot, so a failed write leaves the last snapshot in place.
 */
package com.instabug.commons.snapshot

import android.app.Activity
import android.app.Application
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.logging.getOrLogError
import com.instabug.library.Instabug
import com.instabug.library.model.State
import java.io.File
import java.io.ObjectOutputStream
import sqip.internal.verification.ActivityLifecycleCallbacksAdapter

/**
 * Something that captures a part of the app's state while the SDK runs.
 */
interface Captor {
    val id: Int
    fun start()
    fun shutdown()
}

/**
 * The running captors, one per id.
 */
class CaptorsRegistry {
    private val captors = HashMap<Int, Captor>()

    /** Starts the captor in place of the one with its id that runs, if any. */
    @Synchronized
    fun start(captor: Captor) {
        // put returns the captor it replaced, which is shut down before the new one starts.
        captors.put(captor.id, captor)?.shutdown()
        captor.start()
    }

    @Synchronized
    fun stop(captorId: Int) {
        captors.remove(captorId)?.shutdown()
    }
}

/**
 * Writes the app's [State] into the current session's directory (Java serialization), so that a
 * later launch can attach it to an incident of this session: at start, and again each time an
 * activity of the app starts until shutdown. The snapshot before it is kept as the old snapshot
 * until the new one is written.
 */
class StateSnapshotCaptor(private val sessionsDirectory: SessionCacheDirectory?) : Captor {

    override val id: Int = ID

    private val activityStarts = object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityStarted(activity: Activity) = capture()
    }

    private var application: Application? = null

    override fun start() {
        // When the context is not an Application, no callbacks are registered, and only this one
        // capture happens.
        application = (Instabug.getApplicationContext() as? Application)
            ?.apply { registerActivityLifecycleCallbacks(activityStarts) }
        capture()
    }

    override fun shutdown() {
        application?.unregisterActivityLifecycleCallbacks(activityStarts)
    }

    fun capture() {
        runCatching {
            // These returns leave capture itself, because runCatching is inline; without a context
            // or a session nothing is written or logged.
            val context = Instabug.getApplicationContext() ?: return
            val sessionDir = sessionsDirectory?.currentSessionDirectory ?: return
            val snapshot = getSnapshotFile(sessionDir)
            val temporary = File(sessionDir, "$SNAPSHOT_FILE_NAME.tmp")
            // If serialization throws, the temporary file is left behind and the existing
            // snapshots stay as they were; the error is logged and reported.
            ObjectOutputStream(temporary.outputStream()).use { it.writeObject(State.build(context)) }
            // For example, after captures A and then B, snapshot holds B and snapshot.old holds A;
            // a third capture C drops A.
            if (snapshot.exists()) snapshot.rename(OLD_SNAPSHOT_FILE_NAME)
            temporary.rename(SNAPSHOT_FILE_NAME)
        }.getOrLogError(Unit, "Couldn't capture the state snapshot")
    }

    companion object {
        const val ID = 1
        private const val SNAPSHOT_FILE_NAME = "snapshot"
        private const val OLD_SNAPSHOT_FILE_NAME = "snapshot.old"

        fun getSnapshotFile(sessionDir: File) = File(sessionDir, SNAPSHOT_FILE_NAME)

        fun getOldSnapshotFile(sessionDir: File) = File(sessionDir, OLD_SNAPSHOT_FILE_NAME)
    }
}

/**
 * Renames the file within its directory, replacing a file of that name; true when it moved.
 */
fun File.rename(name: String): Boolean {
    val target = File(parentFile, name)
    if (target.exists()) target.delete()
    return renameTo(target)
}
