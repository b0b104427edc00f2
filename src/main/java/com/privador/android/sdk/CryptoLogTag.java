/*
 * Has no members apart from a private constructor, so it can not be instantiated.
 */
package com.privador.android.sdk;

/**
 * Names the log tag of the JOSE helpers in JweCrypto.
 */
final class CryptoLogTag {
    private CryptoLogTag() {
    }
}
