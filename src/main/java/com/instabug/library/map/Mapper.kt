/*
 * Mapping contracts: Mapper is untyped, so callers cast its result, while TwoWayMapper is typed in
 * both directions.
 */
package com.instabug.library.map

/**
 * Maps one model to another.
 */
interface Mapper {
    fun map(item: Any?): Any?
}

/**
 * Maps a model to another form and back.
 */
interface TwoWayMapper<A, B> {
    fun mapForwards(item: A): B

    fun mapBackwards(item: B): A
}
