/*
 * Supplies an NdsConnection for a URL; HttpURLConnectionFactory provides one implementation.
 */
package com.solvolia.threeds.widget

import java.net.URL

interface INdsConnectionFactory {
    fun openConnection(url: URL) : HttpURLConnectionFactory.NdsConnection
}
