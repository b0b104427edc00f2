// Stand-in for the JOSE library's EncryptionMethod: the content encryption the SDK uses.
package com.nimbusds.jose;

public final class d extends a_2 {

    /** AES GCM with a 128-bit key, 96-bit IV and 128-bit tag. */
    public static final d g = new d("A128GCM", 128);

    /** The content key length in bits. */
    public final int c;

    public d(String name, int cekBitLength) {
        super(name);
        this.c = cekBitLength;
    }
}
