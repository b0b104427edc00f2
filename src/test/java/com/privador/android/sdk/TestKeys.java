/*
 * Creates fresh RSA or EC key pairs for tests and writes their public halves as JWK JSON. The big
 * integers are written in fixed-length, unsigned base64url form. The CA certificate is taken from
 * AcsServer.
 */
package com.privador.android.sdk;

import acs.AcsServer;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;

/** Test helper: a directory server's CA certificate, and new key pairs with their public JWKs. */
public final class TestKeys {
    /** A directory server's CA certificate: the one that issued the ACS stand-in's signing certificate. */
    public static final String CA_CERTIFICATE = AcsServer.DS_CA_CERTIFICATE;

    private TestKeys() {
    }

    /**
     * JWK members are base64url without padding.
     */
    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * BigInteger.toByteArray is big-endian two's complement, so a value with its top bit set gains
     * a leading zero byte and a small value comes out shorter. Copying the last bytes
     * right-aligned into a zeroed array always gives exactly length bytes: for a 2048-bit modulus,
     * 257 bytes become 256.
     */
    private static String unsigned(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        int copy = Math.min(bytes.length, length);
        byte[] out = new byte[length];
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return b64(out);
    }

    /** A new RSA 2048 or EC P-256 key pair. */
    public static KeyPair keyPair(String algorithm) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        if (algorithm.equals("EC")) {
            // secp256r1 is the curve JWK names P-256, which publicJwk writes as crv.
            generator.initialize(new ECGenParameterSpec("secp256r1"));
        } else {
            generator.initialize(2048);
        }
        return generator.generateKeyPair();
    }

    public static String publicJwk(KeyPair pair) {
        if (pair.getPublic() instanceof RSAPublicKey) {
            RSAPublicKey key = (RSAPublicKey) pair.getPublic();
            // The modulus is padded to 256 bytes to fit the 2048-bit keys keyPair makes; the
            // exponent keeps its minimal form, so 65537 encodes as three bytes.
            return "{\"kty\":\"RSA\",\"n\":\"" + unsigned(key.getModulus(), 256) + "\",\"e\":\"" + b64(key.getPublicExponent().toByteArray()) + "\"}";
        }
        // Any non-RSA key is cast to ECPublicKey, so only RSA and EC pairs work; P-256 coordinates
        // are 32 bytes each.
        ECPublicKey key = (ECPublicKey) pair.getPublic();
        return "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"" + unsigned(key.getW().getAffineX(), 32)
                + "\",\"y\":\"" + unsigned(key.getW().getAffineY(), 32) + "\"}";
    }
}
