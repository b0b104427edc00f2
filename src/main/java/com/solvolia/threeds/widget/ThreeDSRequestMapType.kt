/*
 * Captures Map<String, Any> as a runtime type so Gson can fill request bodies.
 */
package com.solvolia.threeds.widget

import com.google.gson.reflect.TypeToken

class ThreeDSRequestMapType : TypeToken<Map<String, Any>>()
