/*
 * Orders strings lexicographically, treating null as the empty string, so null and "" compare
 * equal and sort before any non-empty string.
 */
package com.privador.android.sdk;

import java.util.Comparator;

final class StringComparator implements Comparator<String> {

    public int compareNullSafe(String str, String other) {
        return StringUtils.nullToEmpty(str).compareTo(StringUtils.nullToEmpty(other));
    }

    @Override
    public int compare(String str, String other) {
        return compareNullSafe(str, other);
    }
}
