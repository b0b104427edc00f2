package com.instabug.library.screenshot.instacapture

/**
 * Holds the [ViewFilter]s selected for screenshot capturing.
 */
object ScreenshotFilterConfig : ViewFilterConfig {
    /**
     * Each call to selectFilters replaces this list; it never merges with the previous one.
     */
    private var selectedFilters: List<ViewFilter> = emptyList()

    override val filters: List<ViewFilter>
        get() = selectedFilters

    /**
     * Types 1, 2 and 3 map to filter types 3, 4 and 5; any other type, 0 included, maps to null.
     */
    private fun Int.mapToViewFilterTypeInt(): Int? = when (this) {
        1 -> 3
        2 -> 4
        3 -> 5
        else -> null
    }

    private fun Collection<Int>.isAllZero(): Boolean = all {
        it == 0
    }

    /**
     * Selects the [ViewFilter]s for the given [types].
     * No types, or only 0s, select no filters; types without a filter are skipped.
     */
    override fun selectFilters(vararg types: Int) {
        val selectedTypes = types.toSet()

        // An empty set also counts as all zero, so no types selects no filters.
        selectedFilters = if (selectedTypes.isAllZero()) {
            emptyList()
        } else {
            val filterTypes = selectedTypes.mapNotNull {
                it.mapToViewFilterTypeInt()
            }

            filterTypes
                .mapNotNull { ViewFilter.createFilter(it) }
        }
    }
}
