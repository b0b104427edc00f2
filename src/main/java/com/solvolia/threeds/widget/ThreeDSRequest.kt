/*
 * Parses a JSON object string into bodyMap with Gson; an empty string leaves an empty ordered map,
 * and headers always start empty.
 */
package com.solvolia.threeds.widget

import com.google.gson.Gson

class ThreeDSRequest(request: String) {
    val headers = LinkedHashMap<String, String>()

    var bodyMap: MutableMap<String, Any> = LinkedHashMap()

    init {
        if (request.isNotEmpty()) {
            bodyMap = Gson().fromJson(request, ThreeDSRequestMapType().type)
        }
    }
}
