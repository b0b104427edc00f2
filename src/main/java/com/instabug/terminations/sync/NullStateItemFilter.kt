package com.instabug.terminations.sync

import com.instabug.library.model.State.StateItem

internal object NullStateItemFilter : (StateItem) -> Boolean {
    /**
     * Checks if the StateItem has null key or value.
     *
     * @return `true` if the StateItem has null key or value, `false` otherwise
     */
    private fun isIncomplete(item: StateItem) =
        StateItemHelper.getKey(item) == null ||
            StateItemHelper.getValue(item) == null

    /**
     * Matches an item whose key or value is null; complete items never match.
     */
    override fun invoke(item: StateItem) = isIncomplete(item)
}
