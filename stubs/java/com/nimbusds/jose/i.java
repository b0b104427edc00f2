// Stand-in for the JOSE library's JWEAlgorithm: the key management algorithms the SDK uses.
package com.nimbusds.jose;

public final class i extends a_2 {

    /** RSAES OAEP with SHA-256 and MGF1 with SHA-256: the content key is wrapped with RSA. */
    public static final i d = new i("RSA-OAEP-256");

    /** Direct encryption with a content key agreed outside the JWE (see crypto.c). */
    public static final i h = new i("dir");

    public i(String name) {
        super(name);
    }
}
