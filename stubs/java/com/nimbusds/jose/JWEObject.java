// Stand-in for the JOSE library's JWEObject: a JWE in compact form (RFC 7516),
// header.encryptedKey.iv.ciphertext.tag, each part base64url; the header's base64url text is the
// AES/GCM additional authenticated data.
package com.nimbusds.jose;

import com.nimbusds.jose.b.c;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Map;

import net.minidev.json.JSONValue;

public final class JWEObject extends g {

    private final m header;
    private String alg;
    private String enc;
    /** Set once encrypted or parsed: header, encrypted key, IV, ciphertext, tag. */
    private c[] parts;

    public JWEObject(m header, Payload payload) {
        this.header = header;
        this.a = payload;
    }

    public JWEObject(c header, c encryptedKey, c iv, c cipherText, c tag) throws ParseException {
        Object json = JSONValue.parse(new String(header.a(), StandardCharsets.UTF_8));
        if (!(json instanceof Map) || !(((Map) json).get("alg") instanceof String) || !(((Map) json).get("enc") instanceof String)) {
            throw new ParseException("Invalid JWE header", 0);
        }
        // Keeps no header object, only alg and enc; Nimbus parses a full JWEHeader and rejects a
        // missing ciphertext part.
        this.header = null;
        this.alg = (String) ((Map) json).get("alg");
        this.enc = (String) ((Map) json).get("enc");
        this.parts = new c[]{header, encryptedKey, iv, cipherText, tag};
    }

    public void a(com.nimbusds.jose.crypto.b encrypter) throws f {
        c headerPart = headerPart();
        seal(headerPart, encrypter.a(header, aad(headerPart), a.a()));
    }

    public void a(com.nimbusds.jose.crypto.d encrypter) throws f {
        c headerPart = headerPart();
        seal(headerPart, encrypter.a(header, aad(headerPart), a.a()));
    }

    public void a(com.nimbusds.jose.crypto.a_2 decrypter) throws f {
        // Parts stay set after decrypting, so a second call decrypts again; Nimbus's JWEObject
        // allows decrypt only in its encrypted state.
        if (parts == null) {
            throw new IllegalStateException("The JWE object must be encrypted");
        }
        this.a = new Payload(decrypter.a(alg, enc, aad(parts[0]), parts[1], parts[2], parts[3], parts[4]));
    }

    /** The compact form. */
    public String h() {
        if (parts == null) {
            throw new IllegalStateException("The JWE object must be encrypted");
        }
        StringBuilder sb = new StringBuilder(parts[0].toString());
        for (int i = 1; i < parts.length; i++) {
            sb.append('.').append(parts[i]);
        }
        return sb.toString();
    }

    private c headerPart() {
        if (parts != null) {
            throw new IllegalStateException("The JWE object is already encrypted");
        }
        return c.a(header.a().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] aad(c headerPart) {
        return headerPart.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private void seal(c headerPart, c[] rest) {
        parts = new c[]{headerPart, rest[0], rest[1], rest[2], rest[3]};
    }
}
