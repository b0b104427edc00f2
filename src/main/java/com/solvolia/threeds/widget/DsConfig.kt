/*
 * Carries the optional, possibly null list of directory servers the widget registers.
 */
package com.solvolia.threeds.widget

import com.solvolia.threeds.core.EMVDirectoryServer

data class DsConfig(val directoryServers: MutableList<EMVDirectoryServer>? = null)
