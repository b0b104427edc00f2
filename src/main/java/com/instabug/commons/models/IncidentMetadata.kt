/*
 * Each create call makes a new random UUID string to serve as the incident's id.
 */
package com.instabug.commons.models

import java.util.UUID

/**
 * What every incident carries besides its own data: a unique id.
 */
data class IncidentMetadata(val uuid: String) {
    companion object Factory {
        @JvmStatic
        fun create(): IncidentMetadata = IncidentMetadata(UUID.randomUUID().toString())
    }
}
