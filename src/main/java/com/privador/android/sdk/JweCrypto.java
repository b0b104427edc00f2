/*
 * Performs JOSE cryptography on keys passed around as JWK JSON bytes. It generates a P-256 key
 * pair, encrypts payloads to a given public JWK (RSA or EC), and verifies a signed JWS against a
 * CA certificate. It also encrypts and decrypts messages with a key derived from two transient EC
 * JWKs. Every public crypto method calls insertProvider first and removeProvider in a finally
 * block, so the extra provider is installed only for the length of that call. Certificates pass
 * through extractPemBody and parseCertificate, which tries each installed provider in turn.
 */
package com.privador.android.sdk;

import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.garmeza.threeds.core.exceptions.InvalidInputException;

final class JweCrypto {
    private static final SdkLogger logger = new SdkLogger(CryptoLogTag.class);
    private static final org.spongycastle.b.a.a spongyCastleProvider = new org.spongycastle.b.a.a();
    private static final com.nimbusds.jose.d encryptionMethod = com.nimbusds.jose.d.g;
    /**
     * Called from generateJwkKeyPair after insertProvider, so the "EC" lookup sees
     * spongyCastleProvider at position 1. Both checked exceptions are rethrown as
     * RuntimeException.
     */
    private KeyPair generateKeyPair() {
        KeyPairGenerator gen;
        try {
            gen = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec spec = new ECGenParameterSpec("secp256r1");
            gen.initialize(spec);
            return gen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to obtain an instance of ECC KeyPairGenerator!", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException("Invalid algorithm parameter!", e);
        }
    }

    /**
     * Returns the text from the newline after the BEGIN marker up to the END marker. For example,
     * "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----" gives "\nMIIB\n". Text
     * without a BEGIN marker comes back unchanged. With BEGIN present but no following newline or
     * no END, a -1 index reaches substring, which throws StringIndexOutOfBoundsException.
     */
    private String extractPemBody(String certificateContent){
        String pemHeader = "-----BEGIN";
        String pemFooter = "-----END";
        int beginBoundary = certificateContent.indexOf(pemHeader);
        if (beginBoundary == -1) {
            return certificateContent;
        }
        int start = certificateContent.indexOf("\n", beginBoundary);
        int end = certificateContent.indexOf(pemFooter);
        return certificateContent.substring(start, end);
    }

    /**
     * Removes whichever provider is registered under the name "SC". Every public method calls this
     * in finally, so it runs even when the work throws.
     */
    private void removeProvider(){
        Security.removeProvider("SC");
    }

    /**
     * Builds two JWK JSON strings from one fresh secp256r1 pair: one with only x and y, and one
     * that also has d from the private scalar. Each coordinate is encoded with the curve's field
     * size, which is 256 bits for this curve. KeyPairHolder receives the public-only bytes first
     * and the full key second.
     */
    public KeyPairHolder generateJwkKeyPair() {
        KeyPairHolder keyPairHolder;
        try {
            insertProvider();
            KeyPair keyPair = generateKeyPair();

            com.nimbusds.jose.jwk.a curve = com.nimbusds.jose.jwk.a.a;
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            com.nimbusds.jose.b.c x = com.nimbusds.jose.jwk.b.a(publicKey.getParams().getCurve().getField().getFieldSize(), publicKey.getW().getAffineX());
            com.nimbusds.jose.b.c y = com.nimbusds.jose.jwk.b.a(publicKey.getParams().getCurve().getField().getFieldSize(), publicKey.getW().getAffineY());
            com.nimbusds.jose.jwk.d publicJwk;
            if (curve == null) {
                throw new IllegalArgumentException("The curve must not be null");
            } else {
                try {
                    publicJwk = new com.nimbusds.jose.jwk.b(curve, x, y, (com.nimbusds.jose.jwk.g) null, (Set) null,
                            (com.nimbusds.jose.a_2) null, (String) null, (URI) null, (com.nimbusds.jose.b.c) null,
                            (com.nimbusds.jose.b.c) null, (List) null, (KeyStore) null);
                } catch (IllegalArgumentException e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
            String publicKeyString = publicJwk.toJSONString();

            // public + private
            ECPublicKey publicKey2 = (ECPublicKey) keyPair.getPublic();
            com.nimbusds.jose.b.c x2 = com.nimbusds.jose.jwk.b.a(publicKey2.getParams().getCurve().getField().getFieldSize(), publicKey2.getW().getAffineX());
            com.nimbusds.jose.b.c y2 = com.nimbusds.jose.jwk.b.a(publicKey2.getParams().getCurve().getField().getFieldSize(), publicKey2.getW().getAffineY());
            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            // d is null only when the pair has no private key, in which case the second JWK is
            // built public-only as well.
            com.nimbusds.jose.b.c d = privateKey != null ? com.nimbusds.jose.jwk.b.a(privateKey.getParams().getCurve().getField().getFieldSize(), privateKey.getS()) : null;
            com.nimbusds.jose.jwk.d publicAndPrivateJwk;
            try {
                if(d == null) {
                    publicAndPrivateJwk = new com.nimbusds.jose.jwk.b(curve, x2, y2, (com.nimbusds.jose.jwk.g) null, (Set) null,
                            (com.nimbusds.jose.a_2) null, (String) null, (URI) null, (com.nimbusds.jose.b.c) null,
                            (com.nimbusds.jose.b.c) null, (List) null, (KeyStore) null);
                } else {
                    publicAndPrivateJwk = new com.nimbusds.jose.jwk.b(curve, x2, y2, d, null, null, null, null, null, null, null, null);
                }
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }

            String publicAndPrivateKeyString = publicAndPrivateJwk.toJSONString();

            keyPairHolder = new KeyPairHolder(publicKeyString.getBytes(), publicAndPrivateKeyString.getBytes());
        }finally {
            removeProvider();
        }
        return keyPairHolder;
    }

    /**
     * Puts spongyCastleProvider first in preference order so name-based lookups find it before the
     * platform providers. If a provider with the same name is already installed, insertProviderAt
     * leaves the list alone and returns -1.
     */
    private void insertProvider() {
        Security.insertProviderAt(this.spongyCastleProvider, 1);
    }

    /**
     * Only checks that the text parses. Any exception becomes InvalidInputException carrying the
     * JWK text, without the original cause.
     */
    public void validateJwk(String jwk) {
        try {
            com.nimbusds.jose.jwk.d.a(jwk);
        } catch (Exception e) {
            throw new InvalidInputException("JWK public key could not be parsed: " + jwk);
        }
    }

    /**
     * The branch follows the parsed type of dsPublicKey. For com.nimbusds.jose.jwk.k, an
     * RSAPublicKey is rebuilt from the modulus and exponent, and the payload is encrypted to it.
     * For com.nimbusds.jose.jwk.b, a key is derived from sdkTransientKey's private key, the DS EC
     * public key and agreementPartyUInfo. Any other JWK type leaves result null, and null is
     * returned.
     */
    public String encryptPayload(String payload, String agreementPartyUInfo, String keyId,
                                   byte[] dsPublicKey, byte[] sdkTransientKey) throws com.nimbusds.jose.f, ParseException {
        String jweString;
        try {
            insertProvider();
            String result=null;
            com.nimbusds.jose.jwk.d jwk = com.nimbusds.jose.jwk.d.a(new String(dsPublicKey));
            if (jwk instanceof com.nimbusds.jose.jwk.k) {
                com.nimbusds.jose.jwk.k rsaKey = (com.nimbusds.jose.jwk.k) jwk;
                BigInteger modulus = rsaKey.a.b();
                BigInteger exp = rsaKey.b.b();
                RSAPublicKeySpec rsaKeySpec = new RSAPublicKeySpec(modulus, exp);
                RSAPublicKey rsaPublicKey;
                try {
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(rsaKeySpec);
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    // KeyFactory failures are rewrapped in the exception type this method
                    // declares, so callers handle one type.
                    throw new com.nimbusds.jose.f(e.getMessage(), e);
                }

                com.nimbusds.jose.i alg = com.nimbusds.jose.i.d;
                com.nimbusds.jose.d encryptionMethod = this.encryptionMethod;

                if (alg.b.equals(com.nimbusds.jose.a_2.a.b)) {
                    throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
                } else if (encryptionMethod == null) {
                    throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
                } else {
                    // A null or empty keyId is passed to the header as null.
                    String kid = StringUtils.isNotEmpty(keyId) ? keyId : null;

                    com.nimbusds.jose.m header = new com.nimbusds.jose.m(alg, encryptionMethod, null, null, null, null, null, null, null, null, null, kid, null, null, null, null, null, 0, null, null, null, null);
                    Payload payloadObj = new Payload(payload);
                    JWEObject jweObject = new JWEObject(header, payloadObj);
                    com.nimbusds.jose.crypto.d encrypter = new com.nimbusds.jose.crypto.d(rsaPublicKey);
                    encrypter.c_3.b = spongyCastleProvider;
                    jweObject.a(encrypter);
                    result = jweObject.h();
                }
            } else if (jwk instanceof com.nimbusds.jose.jwk.b) {
                com.nimbusds.jose.jwk.b ecKey = (com.nimbusds.jose.jwk.b) jwk;
                ECPublicKey dsEcPublicKey = ecKey.d();

                //dynamically read the private key
                com.nimbusds.jose.jwk.b sdkEcKey = (com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(new String(sdkTransientKey));
                // The derived key is built from the SDK's private key and the DS public key. Its
                // encoding is later passed to com.nimbusds.jose.crypto.b with bounds 0 and 16.
                Key cek = com.nimbusds.jose.crypto.c.a(sdkEcKey.e(), dsEcPublicKey, agreementPartyUInfo);
                com.nimbusds.jose.i alg = com.nimbusds.jose.i.h;
                com.nimbusds.jose.d enc = this.encryptionMethod;
                if (alg.b.equals(com.nimbusds.jose.a_2.a.b)) {
                    throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
                } else if (enc == null) {
                    throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
                } else {
                    // Only the EC branch fills this header slot, with the value from sdkEcKey.g().
                    com.nimbusds.jose.jwk.b ephemeralPublicKey = sdkEcKey.g();
                    String kid = StringUtils.isNotEmpty(keyId) ? keyId : null;
                    com.nimbusds.jose.m header = new com.nimbusds.jose.m(alg, enc, null, null, null, null, null, null, null, null, null, kid, ephemeralPublicKey, null, null, null, null, 0, null, null, null, null);
                    JWEObject jweObject = new JWEObject(header, new Payload(payload));
                    com.nimbusds.jose.crypto.b encrypter = new com.nimbusds.jose.crypto.b(com.nimbusds.jose.b.e.a(cek.getEncoded(), 0, 16));
                    encrypter.c_3.b = spongyCastleProvider;
                    jweObject.a(encrypter);
                    result = jweObject.h();
                }
            }
            jweString = result;
        } finally {
            removeProvider();
        }
        return jweString;
    }

    // parses acsSignedContent, checks its x5c chain against the DS CA certificate and its signature
    // against the chain's first certificate, and returns its payload
    public String verifySignature(String acsSignedContentStr, byte[] dsCaCertificatePem) {
        logger.debug("Entered verifySignature, acsSignedContentStr: '" + acsSignedContentStr + "', dsCaCertificatePem: '" + new String(dsCaCertificatePem) + "'");
        String signedPayload;
        try {
            insertProvider();
            // The content is read twice. The JWSObject supplies the payload, and
            // com.nimbusds.jose.g.a supplies the parts array that verifyChainAndSignature indexes.
            // The payload is read only after verification returns, so a failed check never yields
            // it.
            com.nimbusds.jose.g jwsObject = JWSObject.b(acsSignedContentStr);
            verifyChainAndSignature(com.nimbusds.jose.g.a(acsSignedContentStr), dsCaCertificatePem);
            signedPayload = jwsObject.a.toString();
        } catch (Exception e) {
            logger.error("Failed to parse/verify the signature", e);
            throw new JweException("Failed to parse/verify the signature", e);
        }finally {
            removeProvider();
        }
        return signedPayload;
    }

    // The signature is ES256 (R and S of 32 bytes each, checked in their DER form) or PS256.
    private void verifyChainAndSignature(com.nimbusds.jose.b.c[] parts, byte[] dsCaCertificatePem) throws Exception {
        // A header without an x5c array makes getAsJsonArray return null, and the loop throws
        // NullPointerException. verifySignature reports that as JweException. A missing alg member
        // fails the same way.
        JsonObject header = JsonParser.parseString(new String(parts[0].a(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<X509Certificate> chain = new ArrayList<>();
        for (JsonElement x5c : header.getAsJsonArray("x5c")) {
            chain.add(parseCertificate(new com.nimbusds.jose.b.a(x5c.getAsString()).a()));
        }
        // The CA PEM is the only trust anchor. The x5c entries form the path in their listed
        // order, so the first entry must be the end certificate.
        X509Certificate ca = parseCertificate(new com.nimbusds.jose.b.a(extractPemBody(new String(dsCaCertificatePem))).a());
        PKIXParameters parameters = new PKIXParameters(Collections.singleton(new TrustAnchor(ca, null)));
        parameters.setRevocationEnabled(false);
        // The validator throws CertPathValidatorException when the listed chain does not lead to
        // ca. With revocation disabled, no CRL or OCSP lookup is made.
        CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509").generateCertPath(chain), parameters);

        byte[] signatureBytes = parts[2].a();
        Signature signature;
        String alg = header.get("alg").getAsString();
        if (alg.equals("ES256")) {
            // The JWS gives R and S as 64 raw bytes, but Signature expects a DER SEQUENCE of two
            // INTEGERs. BigInteger(1, …) reads each half as unsigned. toByteArray adds a 0x00 when
            // the top bit is set and drops leading zero bytes. For example, with a 33-byte R and a
            // 32-byte S the buffer is 71 bytes: 0x30, 69, 0x02, 33, R, 0x02, 32, S. The one-byte
            // length holds because the largest case is 4+33+33=70. Input shorter than 64 bytes is
            // zero-padded by copyOfRange.
            byte[] r = new BigInteger(1, Arrays.copyOfRange(signatureBytes, 0, 32)).toByteArray();
            byte[] s = new BigInteger(1, Arrays.copyOfRange(signatureBytes, 32, 64)).toByteArray();
            signatureBytes = ByteBuffer.allocate(6 + r.length + s.length).put((byte) 0x30).put((byte) (4 + r.length + s.length))
                    .put((byte) 2).put((byte) r.length).put(r).put((byte) 2).put((byte) s.length).put(s).array();
            signature = Signature.getInstance("SHA256withECDSA");
        } else if (alg.equals("PS256")) {
            signature = Signature.getInstance("RSASSA-PSS");
            // These are the PS256 settings from JWA: SHA-256, MGF1 with SHA-256, a 32-byte salt
            // and trailer field 1.
            signature.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        } else {
            throw new JweException("Unsupported JWS algorithm: " + alg);
        }
        // The key comes from the first x5c certificate, whose chain the PKIX check has just
        // accepted.
        signature.initVerify(chain.get(0).getPublicKey());
        // The header is checked in its encoded string form here. Above it was decoded only to read
        // x5c and alg.
        signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        if (!signature.verify(signatureBytes)) {
            throw new JweException("The signature does not match the signed content");
        }
    }

    /**
     * Derives a key from sdkTransientJwk's private key, acsTransientJwk's public key and
     * agreementPartyUInfo. Its encoding is passed with offset length/2 and length length/2. For a
     * 32-byte encoding that is offset 16 and length 16, while encryptJweWithEcdh uses offset 0 and
     * length 16.
     */
    public String decryptJwe(byte[] encryptedAcsResponseStr, byte[] acsTransientJwk, byte[] sdkTransientJwk, String agreementPartyUInfo) throws com.nimbusds.jose.f, ParseException {
        byte[] cekBytes;
        String decrypted;
        try {
            insertProvider();
            ECPublicKey ephemeralPublicKey = ((com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(new String(acsTransientJwk))).d();
            com.nimbusds.jose.jwk.b sdkEcKey = ((com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(new String(sdkTransientJwk)));
            Key cek = com.nimbusds.jose.crypto.c.a(sdkEcKey.e(), ephemeralPublicKey, agreementPartyUInfo);
            cekBytes = com.nimbusds.jose.b.e.a(cek.getEncoded(), cek.getEncoded().length / 2, cek.getEncoded().length / 2);

            String encryptedResponse = new String(encryptedAcsResponseStr);
            JWEObject jweObject;
            com.nimbusds.jose.b.c[] parts = com.nimbusds.jose.g.a(encryptedResponse);
            // Exactly five parts are required. A three-part JWS, for example, fails here with
            // ParseException before any decryption.
            if (parts.length != 5) {
                throw new ParseException("Unexpected number of Base64URL parts, must be five", 0);
            } else {
                jweObject = new JWEObject(parts[0], parts[1], parts[2], parts[3], parts[4]);
            }

            com.nimbusds.jose.crypto.a_2 decrypter = new com.nimbusds.jose.crypto.a_2(cekBytes);
            ((com.nimbusds.jose.a.b) decrypter.c_3).a = spongyCastleProvider;
            jweObject.a(decrypter);
            decrypted = jweObject.a.toString();
        }finally {
            removeProvider();
        }
        return decrypted;
    }

    /**
     * Encrypts cReq with the IV made from sdkCounter and the derived key built from
     * sdkTransientKey's private key, acsTransientKey's public key and agreementPartyUInfo.
     */
    public String encryptJweWithEcdh(byte[] cReq, byte[] acsTransientKey, byte[] sdkTransientKey, String keyId, String agreementPartyUInfo, String sdkCounter) throws com.nimbusds.jose.f, ParseException {
        byte[] cek;
        try {
            insertProvider();
            //Decode the ACS Public Key that shall be utilized for JWE
            //Encryption as described in RFC 7516 [JWE].
            ECPublicKey ephemeralPublicKey = ((com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(new String(acsTransientKey))).d();

            ECPrivateKey privateKey = ((com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(new String(sdkTransientKey))).e();
            // A non-numeric sdkCounter, or one beyond int range, throws NumberFormatException
            // before any key work; the finally block still removes the provider.
            int initializationVector = Integer.parseInt(sdkCounter);
            // The buffer starts as 12 zero bytes and the counter is written big-endian into bytes
            // 8 to 11. For example, sdkCounter "5" gives eleven zero bytes followed by 0x05.
            ByteBuffer bb = ByteBuffer.allocate(12); //96 bit
            bb.putInt(8, initializationVector); // position 8 to 11 not 7 to 10
            Key cekKey = com.nimbusds.jose.crypto.c.a(privateKey, ephemeralPublicKey, agreementPartyUInfo);
            cek = com.nimbusds.jose.b.e.a(cekKey.getEncoded(), 0, cekKey.getEncoded().length / 2);
            // construct the JWE header & payload
            com.nimbusds.jose.i alg = com.nimbusds.jose.i.h;
            com.nimbusds.jose.d encryptionMethod = JweCrypto.encryptionMethod;
            if (alg.b.equals(com.nimbusds.jose.a_2.a.b)) {
                // Sanity check
                throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
            } else if (encryptionMethod == null) {
                throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
            } else {
                com.nimbusds.jose.b.c iv = com.nimbusds.jose.b.c.a(bb.array());
                // Unlike encryptPayload, keyId goes in unchanged, so an empty string is not turned
                // into null. The header also carries the counter-based iv.
                com.nimbusds.jose.m header = new com.nimbusds.jose.m(alg, encryptionMethod, null, null, null, null, null, null, null, null, null, keyId, null, null, null, null, null, 0, iv, null, null, null);
                Payload payload = new Payload(cReq);
                JWEObject jweObject = new JWEObject(header, payload);
                // encrypt the plain text message with the derived content encryption key
                com.nimbusds.jose.crypto.b encrypter = new com.nimbusds.jose.crypto.b(cek);
                encrypter.c_3.b = spongyCastleProvider;
                jweObject.a(encrypter);
                return jweObject.h();
            }
        }finally {
            removeProvider();
        }
    }

    /**
     * An inner class, so each instance needs an enclosing JweCrypto. Every throw site here is an
     * instance method and supplies this.
     */
    public class JweException extends RuntimeException {
        public JweException(String message) {
            super(message);
        }

        public JweException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Tries the installed providers in preference order and returns the first result that is an
     * X509Certificate with a public key. Null or empty input throws RuntimeException at once. If
     * every provider fails, JweException is thrown. When called from verifySignature,
     * spongyCastleProvider is tried first.
     */
    private X509Certificate parseCertificate(byte[] certificateContent) {
        X509Certificate parsed;
        if (certificateContent != null && certificateContent.length != 0) {
            Provider[] providers = Security.getProviders();
            int providerLength = providers.length;
            for (int index = 0; index < providerLength; ++index) {
                Provider provider = providers[index];

                try {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", provider.getName());
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(certificateContent);
                    Certificate certificate = certificateFactory.generateCertificate(inputStream);
                    if (certificate instanceof X509Certificate && certificate.getPublicKey() != null) {
                        parsed = (X509Certificate) certificate;
                        return parsed;
                    }
                } catch (Exception ignored) {
                    // try the next provider
                }
            }
            throw new JweCrypto.JweException("Neither of security providers were able to parse certificate!");
        } else {
            throw new RuntimeException("Failed to parse certificate!");
        }
    }

    /**
     * Accepts PEM text or bare base64, since extractPemBody passes text without a BEGIN marker
     * through unchanged. It does not call insertProvider, so only already installed providers are
     * tried. Any failure becomes InvalidInputException carrying the PEM text.
     */
    public void validateCertificate(String certificatePem) {
        try {
            String base64Body = this.extractPemBody(certificatePem);
            com.nimbusds.jose.b.a base64 = new com.nimbusds.jose.b.a(base64Body);
            this.parseCertificate(base64.a());
        } catch (Exception e) {
            throw new InvalidInputException("X509 Certificate could not be parsed: " + certificatePem);
        }
    }

    public JweCrypto() {
    }
}
