/*
 * Parses a Content-Type header into a lower-case type and subtype, dropping any parameters after
 * the first semicolon; a header it can not parse yields null rather than an exception.
 */
package com.privador.android.sdk;

import java.util.Locale;

/**
 * The media type of a Content-Type header, e.g. "application/jose; charset=UTF-8" gives type
 * "application" and subtype "jose", both in lower case.
 */
final class ContentType {
    private final String type;
    private final String subtype;

    private ContentType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Returns null for a null header or one without a type/subtype pair.
     */
    public static ContentType parse(String header) {
        if (header == null) {
            return null;
        }
        String mediaType = header.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
        int slash = mediaType.indexOf('/');
        // Rejects a missing slash, an empty type and an empty subtype: "/json" gives slash 0,
        // "text" gives -1, and "text/" puts the slash at the last index.
        if (slash <= 0 || slash == mediaType.length() - 1) {
            return null;
        }
        return new ContentType(mediaType.substring(0, slash), mediaType.substring(slash + 1));
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }
}
