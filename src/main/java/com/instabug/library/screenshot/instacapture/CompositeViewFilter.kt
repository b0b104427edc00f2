package com.instabug.library.screenshot.instacapture

import android.view.View

/**
 * A composite [ViewFilter] implementation that combines multiple filters.
 *
 * @param filters The list of filters to apply.
 */
internal class CompositeViewFilter(filters: Collection<ViewFilter>) : ViewFilter {

    /**
     * Copying into a set drops duplicate filters and decouples this filter from later changes to
     * the passed collection.
     */
    private val filters: Set<ViewFilter> = filters.toMutableSet()

    /**
     * Accepts the given [View] if any of the filters in the list accept it.
     *
     * @param view The [View] to check.
     * @return True if the view is accepted, false otherwise.
     */
    override fun accept(view: View): Boolean {
        // Stops at the first accepting filter; an empty set accepts no view.
        return filters.any { filter -> filter.accept(view) }
    }
}
