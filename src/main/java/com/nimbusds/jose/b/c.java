/*
 * Encodes bytes into unpadded text of the parent Base64 value type, mapping each 6-bit value to
 * one character through R$dimen.b. Full three-byte groups become four characters each, and a
 * leftover of one or two bytes becomes two or three characters, so the output length is fixed
 * before anything is written.
 */
package com.nimbusds.jose.b;

import androidx.core.R$dimen;

public final class c extends a {


    public c(String base64URL) {

        super(base64URL);
    }


    public static c a(byte[] input) {

        // A null array is treated like an empty one and yields an empty value.
        int dataLength = input != null ? input.length : 0;

        if (dataLength == 0) {
            return new c("");
        }

        int fullGroups = dataLength / 3;
        int fullLength = fullGroups * 3;

        int remainder = dataLength % 3;

        // For 5 bytes, one full group gives 4 characters and the remainder of 2 adds 3, so the
        // output has 7 characters.
        final int encodedLength = (dataLength == 0) ? 0 : (fullGroups << 2) + (remainder != 0 ? remainder + 1 : 0);

        final byte[] out = new byte[encodedLength];

        int i = 0;
        int outIndex = 0;

        while (i < fullLength) {

            int b1 = input[i++] & 0xff;
            int b2 = input[i++] & 0xff;
            int b3 = input[i++] & 0xff;

            int bits = b1 << 16 | b2 << 8 | b3;

            // Four 6-bit fields
            int v0 = (bits >>> 18) & 0x3f;
            out[outIndex++] = (byte) R$dimen.b(v0);

            int v1 = (bits >>> 12) & 0x3f;
            out[outIndex++] = (byte) R$dimen.b(v1);

            int v2 = (bits >>> 6) & 0x3f;
            out[outIndex++] = (byte) R$dimen.b(v2);

            int v3 = bits & 0x3f;
            out[outIndex++] = (byte) R$dimen.b(v3);
        }

        int unencoded = dataLength - fullLength;

        // One or two trailing bytes, written without padding characters
        if (unencoded > 0) {
            // One trailing byte 0xFF gives bits 0x3FC00, so its two characters come from the
            // values 63 and 48; a second byte fills bits 2 to 9.
            int b1 = (input[fullLength] & 0xff) << 10;
            int b2 = (unencoded == 2) ? (input[dataLength - 1] & 0xff) << 2 : 0;

            int bits = b1 | b2;

            if (unencoded == 2) {
                out[encodedLength - 3] = (byte) R$dimen.b(bits >> 12);
                out[encodedLength - 2] = (byte) R$dimen.b((bits >>> 6) & 0x3f);
                out[encodedLength - 1] = (byte) R$dimen.b(bits & 0x3f);
            } else {
                out[encodedLength - 2] = (byte) R$dimen.b(bits >> 12);
                out[encodedLength - 1] = (byte) R$dimen.b((bits >>> 6) & 0x3f);
            }
        }

        return new c(new String(out, l.a));
    }


    @Override
    public final boolean equals(Object object) {

        return object != null && object instanceof c && a.equals(object.toString());

    }
}
