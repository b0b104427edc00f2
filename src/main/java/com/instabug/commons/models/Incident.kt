/*
 * Declares what every incident exposes: its metadata, its type (ANR or Termination) and its files
 * directory.
 */
package com.instabug.commons.models

import android.content.Context
import java.io.File

/**
 * An incident the SDK reports (an ANR, a termination, ...).
 */
interface Incident {
    val metadata: IncidentMetadata
    val type: Type

    /** The directory that holds this incident's files. */
    fun getSavingDirOnDisk(ctx: Context): File

    enum class Type { ANR, Termination }
}
