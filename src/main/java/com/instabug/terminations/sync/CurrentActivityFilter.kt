package com.instabug.terminations.sync

import com.instabug.library.model.State.StateItem

internal object CurrentActivityFilter : (StateItem) -> Boolean {
    /**
     * Checks if the StateItem has `current_activity` as its key.
     *
     * @return `true` if the StateItem has `current_activity` as its key, `false` otherwise
     */
    private fun isCurrentActivity(item: StateItem) = StateItemHelper.getKey(item) == "current_activity"

    /**
     * This is an exact, case-sensitive key match, so an item with a null key never matches.
     */
    override fun invoke(item: StateItem) = isCurrentActivity(item)
}
