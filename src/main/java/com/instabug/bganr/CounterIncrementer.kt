package com.instabug.bganr

import kotlin.jvm.internal.Ref

/**
 * Consumer that increments the ANR counter.
 */
internal class CounterIncrementer(
    private val counter: Ref.IntRef
) : (Pair<*, *>) -> Unit {

    override fun invoke(entry: Pair<*, *>) {
        // Counts every entry; the pair's contents are ignored.
        counter.element++
    }
}
