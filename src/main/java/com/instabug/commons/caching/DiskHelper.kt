/*
 * Builds paths under the app's files dir for incident files, and zips repro screenshots into an
 * incident's directory.
 */
package com.instabug.commons.caching

import android.content.Context
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Where incidents keep their files: one directory per incident under the app's files dir.
 */
object DiskHelper {

    private const val INCIDENTS_DIR = "ibg_incidents"

    /** The incident's directory, created when missing. */
    @JvmStatic
    fun getIncidentSavingDirectory(ctx: Context, typeName: String, id: String): File =
        File(ctx.filesDir, "$INCIDENTS_DIR${File.separator}$typeName${File.separator}$id").apply { mkdirs() }

    /** The file an incident's state is written to, inside its directory. */
    @JvmStatic
    fun getIncidentStateFile(incidentDir: File, prefix: String): File = File(incidentDir, "$prefix.txt")

    /**
     * Zips the files of [reproScreenshotsDir] into the incident's directory. First is the zip's
     * path, null when there was nothing to zip; second says whether it holds an automatic screen
     * recording, which this layer never makes, so it is false.
     */
    @JvmStatic
    fun getReproScreenshotsZipPath(
        ctx: Context,
        id: String,
        incidentDir: File,
        reproScreenshotsDir: File
    ): Pair<String?, Boolean> {
        // Only plain files at the top level are zipped and subdirectories are skipped; a missing
        // directory lists as null and counts as empty.
        val files = reproScreenshotsDir.listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) return null to false
        // The incident directory is created first, and an existing zip of the same name is
        // overwritten.
        val zip = File(incidentDir.apply { mkdirs() }, "repro_screenshots_$id.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            files.forEach { file ->
                out.putNextEntry(ZipEntry(file.name))
                // Each entry is named by the file name alone, so the zip is flat.
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip.absolutePath to false
    }
}
