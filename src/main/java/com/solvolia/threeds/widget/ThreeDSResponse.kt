/*
 * Holds a raw JSON body and its headers; decodedBody parses that body with Gson on every access,
 * returning a new map each time.
 */
package com.solvolia.threeds.widget

import com.google.gson.Gson

class ThreeDSResponse {
    val encodedBody: String
    val headers: Map<String, String>?

    constructor(encodedBody: String, headers: Map<String, String>?) {
        this.encodedBody = encodedBody
        this.headers = headers
    }

    val decodedBody: Map<String,Any>
        get() = Gson().fromJson(encodedBody, ThreeDSResponseDecodeMapType().type)

}
