// Stand-in for the JOSE library's ECDH key agreement with the Concat KDF, on the JDK's crypto.
package com.nimbusds.jose.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

public final class c {

    private c() {
    }

    /**
     * A 256-bit key: the ECDH shared secret Z through the Concat KDF of NIST SP 800-56A with
     * SHA-256, its OtherInfo formed as in JWA (RFC 7518, 4.6.2): an empty AlgorithmID and
     * PartyUInfo, PartyVInfo = the UTF-8 bytes of partyVInfo, SuppPubInfo = 256. Both sides of a
     * key agreement get the same key from their own private and the other's public key.
     */
    public static Key a(ECPrivateKey privateKey, ECPublicKey publicKey, String partyVInfo) throws com.nimbusds.jose.f {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            byte[] z = agreement.generateSecret();
            byte[] v = partyVInfo == null ? new byte[0] : partyVInfo.getBytes(StandardCharsets.UTF_8);

            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(ByteBuffer.allocate(4).putInt(1).array());
            sha256.update(z);
            sha256.update(ByteBuffer.allocate(4).putInt(0).array());
            sha256.update(ByteBuffer.allocate(4).putInt(0).array());
            sha256.update(ByteBuffer.allocate(4).putInt(v.length).array());
            sha256.update(v);
            sha256.update(ByteBuffer.allocate(4).putInt(256).array());
            return new SecretKeySpec(sha256.digest(), "AES");
        } catch (GeneralSecurityException e) {
            throw new com.nimbusds.jose.f("ECDH key agreement failed: " + e.getMessage(), e);
        }
    }
}
