/*
 * Keeps UTF-8 as a shared constant, so every conversion between bytes and strings uses the same
 * charset.
 */
package com.nimbusds.jose.b;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set of Base64 text and JSON.
 */
public final class l {

    public static final Charset a = StandardCharsets.UTF_8;
}
