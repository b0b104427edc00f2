/*
 * Declares preparing a part's settings and reading them from a features response that may be null.
 */
package com.instabug.commons.configurations

/**
 * Reads a part's settings from the features response the server sent.
 */
interface ConfigurationsHandler {
    fun prepareConfiguration()
    fun handleConfiguration(featuresResponse: String?)
}
