package com.instabug.bganr

import kotlin.jvm.internal.Ref

/**
 * Predicate that checks if the counter is within the limit.
 */
internal class CountLimitPredicate(
    private val counter: Ref.IntRef,
    private val limit: Int
) : (Pair<*, *>) -> Boolean {

    override fun invoke(entry: Pair<*, *>): Boolean {
        // Inclusive bound: with limit 5, a counter of 5 still passes.
        return counter.element <= limit
    }
}
