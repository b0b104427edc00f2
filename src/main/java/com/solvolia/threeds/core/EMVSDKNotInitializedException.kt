/*
 * Unchecked exception that carries no message or cause of its own.
 */
package com.solvolia.threeds.core

class EMVSDKNotInitializedException : RuntimeException()
