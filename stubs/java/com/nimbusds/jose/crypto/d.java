// Stand-in for the JOSE library's RSAEncrypter: alg RSA-OAEP-256, enc A128GCM, on the JDK's crypto.
package com.nimbusds.jose.crypto;

import com.nimbusds.jose.b.c;
import com.nimbusds.jose.m;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class d {

    /** Provider settings; the JDK's default providers are used whatever they hold. */
    public final com.nimbusds.jose.a.c c_3 = new com.nimbusds.jose.a.c();

    private final RSAPublicKey key;

    public d(RSAPublicKey key) {
        // A null key is not rejected here, unlike the library's RSAEncrypter, which throws
        // IllegalArgumentException for it.
        this.key = key;
    }

    /** A random content key wrapped with RSA-OAEP (SHA-256, MGF1 SHA-256), then as b.a. */
    public c[] a(m header, byte[] aad, byte[] clearText) throws com.nimbusds.jose.f {
        if (!"RSA-OAEP-256".equals(header.a.b) || !"A128GCM".equals(header.b.b)) {
            throw new com.nimbusds.jose.f("Only alg RSA-OAEP-256 with enc A128GCM is supported");
        }
        byte[] cek = b.random(header.b.c / 8);
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            return b.gcm(cek, b.random(12), aad, clearText, c.a(rsa.doFinal(cek)));
        } catch (GeneralSecurityException e) {
            throw new com.nimbusds.jose.f("RSA key encryption failed: " + e.getMessage(), e);
        }
    }
}
