// Stand-in for the JOSE library's DirectEncrypter: alg "dir", enc A128GCM, with the given 128-bit
// content key, on the JDK's AES/GCM.
package com.nimbusds.jose.crypto;

import com.nimbusds.jose.b.c;
import com.nimbusds.jose.m;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class b {

    /** Provider settings; the JDK's default providers are used whatever they hold. */
    public final com.nimbusds.jose.a.c c_3 = new com.nimbusds.jose.a.c();

    private final byte[] key;

    public b(byte[] key) {
        this.key = key;
    }

    /**
     * Encrypts with the header's "iv" when it has one, else with a random 96-bit IV. Returns the
     * compact form's parts after the header: encrypted key (empty), IV, ciphertext, tag.
     */
    public c[] a(m header, byte[] aad, byte[] clearText) throws com.nimbusds.jose.f {
        // Nimbus's DirectEncrypter also takes A192GCM, A256GCM and CBC-HMAC methods when the key
        // length fits.
        if (!"dir".equals(header.a.b) || !"A128GCM".equals(header.b.b) || key.length != 16) {
            throw new com.nimbusds.jose.f("Only alg dir with enc A128GCM and a 128-bit key is supported");
        }
        // Nimbus's DirectEncrypter ignores any header IV and always draws a random one.
        byte[] iv = header.f != null ? header.f.a() : random(12);
        return gcm(key, iv, aad, clearText, new c(""));
    }

    static byte[] random(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    static c[] gcm(byte[] cek, byte[] iv, byte[] aad, byte[] clearText, c encryptedKey) throws com.nimbusds.jose.f {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD(aad);
            byte[] sealed = cipher.doFinal(clearText);
            int tagStart = sealed.length - 16;
            return new c[]{encryptedKey, c.a(iv), c.a(com.nimbusds.jose.b.e.a(sealed, 0, tagStart)),
                    c.a(com.nimbusds.jose.b.e.a(sealed, tagStart, 16))};
        } catch (GeneralSecurityException e) {
            throw new com.nimbusds.jose.f("AES/GCM encryption failed: " + e.getMessage(), e);
        }
    }
}
