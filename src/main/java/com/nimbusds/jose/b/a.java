package com.nimbusds.jose.b;

import androidx.core.R$dimen;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

import net.minidev.json.JSONAware;
import net.minidev.json.JSONValue;

/**
 * Generic Base64 encoded value.
 *
 * <p>This class intends to provide a data container for Base64 encoded
 * values. It represents data in its encoded (and not decoded) form. Use the
 * {@link #a()} method to transform the value into bytes and the
 * {@link #b()} method to decode the value to an arbitrary
 * precision integer.
 */
public class a implements Serializable, JSONAware {


    /**
     * The Base64-encoded value.
     */
    public final String a;


    /**
     * Creates a new Base64-encoded value.
     *
     * @param base64 The Base64-encoded value. Must not be
     *               {@code null}.
     */
    public a(final String base64) {

        // The check keeps a non-null, so every method can read it without a guard.
        if (base64 == null) throw new IllegalArgumentException("The Base64 value must not be null");

        a = base64;
    }


    /**
     * Decodes the Base64-encoded value to a byte array.
     *
     * @return The byte array.
     */
    public final byte[] a() {

        String base64 = a;

        // Empty text decodes to an empty array rather than failing.
        if (base64 == null || base64.isEmpty()) {
            return new byte[0];
        }

        byte[] data = base64.getBytes(l.a);
        int length = data.length;

        // This is an upper bound, with six bits per character rounded down to whole bytes: 8
        // characters give 48 bits, which is 6 bytes. Skipped characters make the real output
        // shorter.
        final int len = (length * 6) >> 3;
        final byte[] out = new byte[len];

        int i = 0;
        int outIndex = 0;

        while (i < data.length) {

            int bits = 0;
            int decodedLen = 0;

            // The index i advances on every character but j only on accepted ones, so characters
            // outside the alphabet, such as '=' padding, are passed over.
            for (int j = 0; j < 4 && i < length; i++) {
                byte b = data[i];

                // Constant-time mapping of the character to its 6-bit value, negative when it is not in the alphabet
                int isUpper = R$dimen.b(b, 64) & R$dimen.a(b, 91);
                int isLower = R$dimen.b(b, 96) & R$dimen.a(b, 123);
                int isDigit = R$dimen.b(b, 47) & R$dimen.a(b, 58);
                int isMinus = R$dimen.c(b, 45);
                int isPlusOrMinus = R$dimen.c(b, 43) | isMinus;
                int isUnderscore = R$dimen.c(b, 95);
                int isSlashOrUnderscore = R$dimen.c(b, 47) | isUnderscore;
                int upperValue = (int) b - 'A';
                int lowerValue = 26 + ((int) b - 'a');
                int digitValue = 52 + ((int) b - '0');

                // With flags of 0 or 1, each (flag - 1) mask keeps only its own class's value.
                // When no flag is set, the last term ORs in -1, making the result negative. '+'
                // and '-' both map to 62, and '/' and '_' both map to 63.
                int sixBit = ((isPlusOrMinus - 1) & 62 ^ 62)
                        | (digitValue ^ (digitValue & (isDigit - 1))
                        | ((isUpper - 1) & upperValue ^ upperValue | (isLower - 1) & lowerValue ^ lowerValue))
                        | ((isSlashOrUnderscore - 1) & 63 ^ 63)
                        | ((isUpper | isLower | isDigit | isPlusOrMinus | isSlashOrUnderscore) - 1);

                if (sixBit >= 0) {
                    // The first accepted character fills bits 18-23, and four characters fill 24
                    // bits.
                    bits = bits | (sixBit << (6 * (3 - j)));
                    j++;
                    decodedLen++;
                }
            }

            // Two characters give 1 byte, three give 2 and four give 3. A single leftover
            // character yields nothing.
            if (decodedLen >= 2) {
                out[outIndex++] = (byte) (bits >> 16);
                if (decodedLen >= 3) {
                    out[outIndex++] = (byte) (bits >> 8);
                    if (decodedLen >= 4) {
                        out[outIndex++] = (byte) (bits);
                    }
                }
            }
        }

        // This trims the buffer to the bytes actually written.
        return Arrays.copyOf(out, outIndex);
    }


    /**
     * Decodes the Base64-encoded value to an integer.
     *
     * @return The integer.
     */
    public final BigInteger b() {

        // A signum of 1 keeps the result non-negative, and empty text gives zero.
        return new BigInteger(1, a());
    }


    @Override
    public final String toString() {

        return a;
    }


    @Override
    public final String toJSONString() {

        return '\"' + JSONValue.escape(a) + '\"';
    }


    /**
     * Returns the hash code of this object.
     *
     * @return The hash code.
     */
    @Override
    public final int hashCode() {

        return a.hashCode();
    }


    /**
     * Checks the specified object for equality with this Base64 object.
     *
     * @param object The object to check.
     *
     * @return {@code true} if the objects have the same string value,
     *         else {@code false}.
     */
    @Override
    public boolean equals(Object object) {

        // Equality compares the encoded text, not the decoded bytes.
        return object != null && object instanceof a && a.equals(object.toString());

    }
}
