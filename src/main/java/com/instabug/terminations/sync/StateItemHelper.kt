/*
 * Reads a state item's key and its value, either of which may be null.
 */
package com.instabug.terminations.sync

import com.instabug.library.model.State.StateItem

internal object StateItemHelper {
    fun getKey(item: StateItem): String? = item.key

    fun getValue(item: StateItem): Any? = item.value
}
