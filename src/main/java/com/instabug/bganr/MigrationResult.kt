/*
 * Pairs a list of incidents with a list of migrated sessions; elements are untyped.
 */
package com.instabug.bganr

internal data class MigrationResult(
    val incidents: List<*>,
    val migratedSessions: List<*>
)
