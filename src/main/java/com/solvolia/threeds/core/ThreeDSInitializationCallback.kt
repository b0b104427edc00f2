/*
 * Receives the outcome of SDK initialization: success, or an error with an optional exception.
 */
package com.solvolia.threeds.core

interface ThreeDSInitializationCallback {

    fun success()

    fun error(e: Exception?)
}
