// Stand-in for the JOSE library's DirectDecrypter: alg "dir", enc A128GCM, with the given 128-bit
// content key, on the JDK's AES/GCM.
package com.nimbusds.jose.crypto;

import com.nimbusds.jose.b.c;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class a_2 {

    /** Provider settings; the JDK's default providers are used whatever they hold. */
    public final com.nimbusds.jose.a.c c_3 = new com.nimbusds.jose.a.c();

    private final byte[] key;

    public a_2(byte[] key) {
        this.key = key;
    }

    /** Checks the tag over the ciphertext and the header (aad) and returns the clear text. */
    public byte[] a(String alg, String enc, byte[] aad, c encryptedKey, c iv, c cipherText, c tag) throws com.nimbusds.jose.f {
        // No key-length check: a key of another AES size still decrypts here, while Nimbus's
        // DirectDecrypter accepts only the enc its key length fits.
        if (!"dir".equals(alg) || !"A128GCM".equals(enc) || !encryptedKey.toString().isEmpty()) {
            throw new com.nimbusds.jose.f("Only alg dir with enc A128GCM is supported");
        }
        byte[] ct = cipherText.a();
        byte[] t = tag.a();
        byte[] sealed = new byte[ct.length + t.length];
        System.arraycopy(ct, 0, sealed, 0, ct.length);
        System.arraycopy(t, 0, sealed, ct.length, t.length);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv.a()));
            cipher.updateAAD(aad);
            return cipher.doFinal(sealed);
        } catch (GeneralSecurityException e) {
            throw new com.nimbusds.jose.f("AES/GCM decryption failed: " + e.getMessage(), e);
        }
    }
}
