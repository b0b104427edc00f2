/*
 * selectFilters picks filters by integer type codes; filters exposes the current choice.
 */
package com.instabug.library.screenshot.instacapture

/**
 * The view filters selected for masking screenshots.
 */
interface ViewFilterConfig {
    val filters: List<ViewFilter>

    fun selectFilters(vararg types: Int)
}
