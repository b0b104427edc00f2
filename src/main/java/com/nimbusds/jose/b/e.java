/*
 * Copies a slice out of a byte array; a slice running past the end is padded with zeros, and a
 * start past the end throws.
 */
package com.nimbusds.jose.b;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
public final class e {

    /**
     * Returns len bytes of the array from offset on, e.g. ({1, 2, 3, 4}, 1, 2) gives {2, 3}.
     */
    public static byte[] a(byte[] byteArray, int startPos, int len) {

        return Arrays.copyOfRange(byteArray, startPos, startPos + len);
    }
}
