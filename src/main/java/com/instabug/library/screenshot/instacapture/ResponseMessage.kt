package com.instabug.library.screenshot.instacapture

/**
 * The view filters selected for masking screenshots.
 */
interface ResponseMessage {
    val filters: List<ViewFilter>

    fun selectFilters(vararg types: Int)
}
