/*
 * Untyped supplier: create() returns Any?, so callers cast the result and check it for null.
 */
package com.instabug.library.factory

/**
 * Creates an object; null when there is nothing to create.
 */
interface Factory {
    fun create(): Any?
}
