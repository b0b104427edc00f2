// Stand-in for the JOSE library's Payload: the content of a JWE or JWS, kept as bytes.
package com.nimbusds.jose;

import java.nio.charset.StandardCharsets;

public final class Payload {

    private final byte[] bytes;

    public Payload(String text) {
        this(text.getBytes(StandardCharsets.UTF_8));
    }

    public Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] a() {
        return bytes;
    }

    /** The content as UTF-8 text. */
    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
