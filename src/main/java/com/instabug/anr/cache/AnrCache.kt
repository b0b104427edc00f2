package com.instabug.anr.cache

import com.instabug.anr.model.AnrReport
import com.instabug.commons.logging.getOrLogError
import com.instabug.library.Instabug
import java.io.File

/**
 * The ANRs waiting to be sent: one JSON file each under the app's files dir. Without an
 * application context nothing is kept.
 */
internal object AnrCache {

    private val directory: File?
        get() = Instabug.getApplicationContext()?.let { File(it.filesDir, "ibg_anrs").apply { mkdirs() } }

    @Synchronized
    fun getAnrsCount(): Int = directory?.listFiles()?.size ?: 0

    @Synchronized
    fun insertAnr(anr: AnrReport) {
        val dir = directory ?: return
        runCatching { File(dir, "${anr.id}.json").writeText(anr.toJson()) }
            .getOrLogError(Unit, "Couldn't cache ANR ${anr.id}")
    }

    @Synchronized
    fun update(anr: AnrReport) = insertAnr(anr)

    /** The cached ANRs, oldest first; an unreadable file is skipped. */
    @Synchronized
    fun getAnrs(): List<AnrReport> = directory?.listFiles().orEmpty()
        .sortedBy { it.lastModified() }
        .mapNotNull { file ->
            runCatching { AnrReport.fromJson(file.readText()) }.getOrLogError(null, "Couldn't read cached ANR ${file.name}")
        }

    /** Drops the ANR and the files it kept in its directory. */
    @Synchronized
    fun delete(anr: AnrReport) {
        directory?.let { File(it, "${anr.id}.json").delete() }
        Instabug.getApplicationContext()?.let { anr.getSavingDirOnDisk(it).deleteRecursively() }
    }
}
