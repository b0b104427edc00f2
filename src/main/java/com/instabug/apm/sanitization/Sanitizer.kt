/*
 * Declares one cleaning step for an item, which returns null to drop the item.
 */
package com.instabug.apm.sanitization

/**
 * Cleans an item before it is kept; null drops it.
 */
interface Sanitizer {
    fun sanitize(item: Any): Any?
}
