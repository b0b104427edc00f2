/*
 * Holds a key pair as raw byte arrays, Serializable so it can be written inside an enclosing
 * serialized object. The arrays are stored and returned as given, not copied.
 */
package com.privador.android.sdk;

import java.io.Serializable;

final class KeyPairHolder implements Serializable {
    byte[] publicKey;
    byte[] privateKey;

    public KeyPairHolder(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
