/*
 * All four fields stay null when the input does not match the pattern. Each field also stays null
 * when its part of the URL is absent.
 */
package com.solvolia.threeds.widget.internal

import java.util.regex.Pattern

/*
 * Splits a URL into its parts with a regular expression.
 */
internal class UrlParser(urlToParse: String) {
    companion object {
        val PATTERN: Pattern = Pattern.compile("^(((([^:/#?]+:)?(?:(//)((?:(([^:@/#?]+)(?::([^:@/#?]+))?)@)?(([^:/#?\\]\\[]+|\\[[^/\\]@#?]+])(?::([0-9]+))?))?)?)?((/?(?:[^/?#]+/+)*)([^?#]*)))?(\\?[^#]+)?)(#.*)?");
    }

    public var origin: String? = null
    public var protocol: String? = null
    public var hostname: String? = null
    public var pathname: String? = null

    init {
        val matcher = PATTERN.matcher(urlToParse);
        if (matcher.matches()) {
            origin = matcher.group(3);
            protocol = matcher.group(4);
            hostname = matcher.group(11);
            pathname = matcher.group(13);
        }

    }
}
