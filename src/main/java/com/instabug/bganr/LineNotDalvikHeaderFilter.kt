/*
 * Returns true unless the whole line matches a header such as "DALVIK THREADS (12):".
 */
package com.instabug.bganr

import java.util.regex.Pattern

internal object LineNotDalvikHeaderFilter {

    fun isNotDalvikHeader(line: String): Boolean {
        return !Pattern.compile("DALVIK THREADS \\(\\d*\\):").matcher(line).matches()
    }

}
