package com.privador.android.sdk;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Locale;

final class StringUtils {
    static String CHARSET_NAME = "UTF-8";
    static final Comparator<String> STRING_COMPARATOR = new StringComparator();

    /**
     * @return double value as string formatted with 3 decimal places.
     */
    public static String formatDouble(double d) {
        // Locale.US gives a dot separator, e.g. 1.5 -> "1.500", 2.0 -> "2.000".
        return String.format(Locale.US, "%.3f", d).replace(",", ".");
    }

    /**
     * @return string decoded with {@link Base64#URL_SAFE} and {@link Base64#NO_WRAP}.
     */
    public static String decodeBase64(String str) {
        // Flags 10 = Base64.URL_SAFE (8) | Base64.NO_WRAP (2).
        return decodeBase64(str, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * @return SHA-256 hashed hex value in string type.
     */
    public static String sha256HexOfString(String str) {
        // getBytes() encodes with the platform default charset.
        return sha256Hex(str.getBytes());
    }

    /**
     * @return negation of isEmpty method.
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @return if given parameter is empty or null or not.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * @return float value as string.
     */
    public static String formatFloat(float f) {
        // For example, 2.5f -> "2.5". Large values use exponent form, e.g. 1.0E10.
        return String.valueOf(f).replace(",", "");
    }

    /**
     * @return SHA-256 hex value in string of given byte.
     */
    public static String sha256Hex(byte[] bytes) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is wrapped rather
            // than declared.
            throw new RuntimeException(e);
        }
        messageDigest.reset();
        return toHex(messageDigest.digest(bytes));
    }

    /**
     * @return returns parameter if it's not null, else returns empty string.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Decodes encodedStr encoded as Base64, according to the encoding scheme indicated by
     * the flags.
     */
    public static String decodeBase64(String str, int flags) {
        if (str != null) {
            byte[] decode = Base64.decode(str, flags);
            try {
                return new String(decode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        // Null input throws IllegalArgumentException rather than returning null.
        throw new IllegalArgumentException("encodedStr should not be null");
    }

    /**
     * @return bytes in hex format.
     */
    public static String toHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder stringBuilder = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            int value = bytes[i];
            // Each byte gives exactly two lowercase hex digits. The masks drop sign extension,
            // e.g. -1 -> "ff", 10 -> "0a".
            stringBuilder.append(Integer.toHexString((value >> 4) & 15));
            stringBuilder.append(Integer.toHexString(value & 15));
        }
        return stringBuilder.toString();
    }
}
