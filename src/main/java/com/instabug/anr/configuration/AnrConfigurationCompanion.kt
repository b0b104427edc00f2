/*
 * Declares an empty holder whose internal companion object can receive extensions.
 */
package com.instabug.anr.configuration

class AnrConfigurationCompanion private constructor() {
    internal companion object
}
