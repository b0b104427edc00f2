/*
 * Runs the ACS's part of the 3DS SDK's challenge with no directory server in between. The AReq
 * arrives as a direct call to authenticate(...). The returned Challenge takes the place of the
 * ARes, which in a real flow reaches the 3DS server through the directory server.
 */
package acs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.Payload;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * Stand-in for an ACS (the issuer's access control server) of EMV 3-D Secure 2.1.0, for the 3DS
 * SDK's challenge. HTTPS on 127.0.0.1 with a free port. Its certificate (for the IP 127.0.0.1) is
 * made when this class loads and becomes the JVM's default trust store (javax.net.ssl.trustStore),
 * the trust the SDK's HttpClient uses: load this class before the JVM's first HTTPS call.
 *
 * authenticate(...) is the ACS's side of an AReq: it takes what the AReq carries (the SDK's
 * transaction id, ephemeral public key and reference number, the 3DS server's transaction id),
 * opens a challenge of the UI type the server was made with (acsUiType "01" text, "02" single
 * select, "03" multi select, "04" out of band, "05" HTML) and returns what the ARes hands the
 * app: acsTransID and acsSignedContent (a JWS of acsURL, the ACS's ephemeral key and the SDK's,
 * signed ES256 by the server's key, whose certificate in x5c is issued by DS_CA_CERTIFICATE's CA).
 *
 * POST /challenge with application/jose is a CReq: a "dir" A128GCM JWE under the first 16 bytes
 * of the key agreed by ECDH and the Concat KDF (the SDK's reference number as PartyVInfo), its
 * IV holding sdkCounterStoA in bytes 8-11. The answer is a CRes JWE under the last 16 bytes, or a
 * plain JSON Erro when the CReq can't be read. POST /challenge with application/json is an Erro
 * from the SDK, kept with its challenge. Each answer follows from the CReq and the challenge's
 * state: a wrong answer gets a new attempt (three in all), the right one transStatus Y, a resend
 * a new code, a cancel transStatus N with the cancel reason kept. GET /images/... serves the issuer
 * and card network logos the native screens name.
 */
public final class AcsServer implements Closeable {
    public static final String TEXT = "01";
    public static final String SINGLE_SELECT = "02";
    public static final String MULTI_SELECT = "03";
    public static final String OOB = "04";
    public static final String HTML = "05";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] SHOPS = {"Corner Books", "Green Grocer", "City Cinema", "Rail Tickets"};
    private static final SSLContext SSL;

    /**
     * The CA certificate of the directory server that issued the ACS's signing certificate: the
     * app's directory server (DirectoryServers) and the tests give it to the SDK.
     */
    public static final String DS_CA_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBpzCCAU2gAwIBAgIUWIPT3t7wRcHNb2SXYcwwylxxfrUwCgYIKoZIzj0EAwIw\n"
            + "IDEeMBwGA1UEAwwVQnV5ZXIgVmVyaWZpY2F0aW9uIERTMCAXDTI2MTIxNjA5MzEx\n"
            + "OVoYDzIxMjYxMTIyMDkzMTE5WjAgMR4wHAYDVQQDDBVCdXllciBWZXJpZmljYXRp\n"
            + "b24gRFMwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARoBx2k0lp1rFxi7fo26fSR\n"
            + "fi0biRlZ6B17kRgVsf6FLkjgyvyDuMmf+9sfRNK+TW++GNng5zjB0s5p0B0OoNbA\n"
            + "o2MwYTAdBgNVHQ4EFgQU++lqbuT1Q27LE2IAUtlwxxLt20AwHwYDVR0jBBgwFoAU\n"
            + "++lqbuT1Q27LE2IAUtlwxxLt20AwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8E\n"
            + "BAMCAgQwCgYIKoZIzj0EAwIDSAAwRQIhAJv7PgbRF9uUugN5ISciZTb36lu8FUjr\n"
            + "ivYl/44HlcMJAiAgrHPRp4hgK97DMfqIsyBJqHf0toJt0neGrd/jB/4uAg==\n"
            + "-----END CERTIFICATE-----\n";
    /** That CA's private key (PKCS#8, P-256), with which each server's signing certificate is issued. */
    private static final String DS_CA_KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgrJPhU/gSxXGuUzScfdbAj8rl1lgvVmpEc+dC+o2n9tmhRANCAARoBx2k0lp1rFxi7fo26fSRfi0biRlZ6B17kRgVsf6FLkjgyvyDuMmf+9sfRNK+TW++GNng5zjB0s5p0B0OoNbA";

    static {
        // The TLS certificate is self-signed and trusted only because it replaces the JVM-wide
        // default trust store. A real ACS serves a certificate that the platform's default trust
        // already accepts.
        try {
            KeyPair key = ecKeyPair();
            Certificate certificate = selfSigned(key);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("acs", certificate);
            File file = File.createTempFile("acs-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("acs", key.getPrivate(), "changeit".toCharArray(), new Certificate[]{certificate});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSL = SSLContext.getInstance("TLS");
            SSL.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final HttpsServer server;
    private final String uiType;
    private final KeyPair signingKey = ecKeyPair();
    private final String signingCertificate;
    private final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    private volatile boolean tamperNext;

    /** Starts a server whose challenges are of the given acsUiType. */
    public AcsServer(String uiType) throws IOException {
        this.uiType = uiType;
        try {
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(DS_CA_CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
            PrivateKey caKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(DS_CA_KEY)));
            signingCertificate = Base64.getEncoder().encodeToString(certificate(new X500Name("CN=ACS"), signingKey.getPublic(),
                    X500Name.getInstance(((X509Certificate) ca).getSubjectX500Principal().getEncoded()), caKey, null).getEncoded());
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSL));
        server.createContext("/challenge", this::handle);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** A server context with this class's certificate, for other stand-ins that serve HTTPS. */
    public static SSLContext sslContext() {
        return SSL;
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/challenge";
    }

    /** The next CRes has one byte of its ciphertext changed on the way out. */
    public void tamperNextResponse() {
        tamperNext = true;
    }

    public Challenge challenge(String acsTransID) {
        return challenges.get(acsTransID);
    }

    /** The ACS's side of an AReq that needs a challenge; sdkEphemPubKey is a public EC JWK. */
    public Challenge authenticate(String sdkTransID, String sdkEphemPubKey, String sdkReferenceNumber,
                                  String threeDSServerTransID) throws Exception {
        Challenge c = new Challenge(sdkTransID, sdkEphemPubKey, sdkReferenceNumber, threeDSServerTransID);
        JsonObject content = new JsonObject();
        content.addProperty("acsURL", url());
        content.add("acsEphemPubKey", JsonParser.parseString(jwk((ECPublicKey) c.acsKey.getPublic())));
        content.add("sdkEphemPubKey", JsonParser.parseString(sdkEphemPubKey));
        String signingInput = b64(("{\"alg\":\"ES256\",\"x5c\":[\"" + signingCertificate + "\"]}").getBytes(StandardCharsets.UTF_8)) + "."
                + b64(content.toString().getBytes(StandardCharsets.UTF_8));
        Signature es256 = Signature.getInstance("SHA256withECDSAinP1363Format");
        es256.initSign(signingKey.getPrivate());
        es256.update(signingInput.getBytes(StandardCharsets.US_ASCII));
        c.acsSignedContent = signingInput + "." + b64(es256.sign());
        challenges.put(c.acsTransID, c);
        return c;
    }

    /** One challenge: the cardholder's side of it and what the ACS decided. */
    public final class Challenge {
        public final String acsTransID = UUID.randomUUID().toString();
        public String acsSignedContent;
        final String sdkTransID;
        final String threeDSServerTransID;
        final String sdkReferenceNumber;
        final ECPublicKey sdkKey;
        final KeyPair acsKey = ecKeyPair();
        final Map<String, String> options = new LinkedHashMap<>();
        final TreeSet<String> rightOptions = new TreeSet<>();
        final List<String> errorCodes = Collections.synchronizedList(new ArrayList<>());
        int sdkCounter;
        int acsCounter;
        int attempts;
        String code = newCode();
        boolean approved;
        String transStatus;
        String challengeCancel;

        Challenge(String sdkTransID, String sdkEphemPubKey, String sdkReferenceNumber, String threeDSServerTransID) throws Exception {
            this.sdkTransID = sdkTransID;
            this.threeDSServerTransID = threeDSServerTransID;
            this.sdkReferenceNumber = sdkReferenceNumber;
            this.sdkKey = ((com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(sdkEphemPubKey)).d();
            for (int i = 0; i < SHOPS.length; i++) {
                options.put(String.format("%02d", i + 1), SHOPS[i]);
            }
            List<String> keys = new ArrayList<>(options.keySet());
            rightOptions.add(keys.get(RANDOM.nextInt(keys.size())));
            if (MULTI_SELECT.equals(uiType)) {
                for (String key : keys) {
                    if (RANDOM.nextBoolean()) {
                        rightOptions.add(key);
                    }
                }
            }
        }

        /** The one-time code the cardholder got by SMS (text and HTML challenges). */
        public synchronized String code() {
            // No message ever carries this code, and this method is the only way to read it. A
            // real ACS has to deliver it to the cardholder, for example by SMS.
            return code;
        }

        /** The keys of the options the cardholder knows are right (select challenges). */
        public List<String> rightOptions() {
            return new ArrayList<>(rightOptions);
        }

        /** The cardholder approves the payment in the banking app (out-of-band challenge). */
        public synchronized void approveInBankingApp() {
            approved = true;
        }

        /** "Y" or "N" once the challenge has ended, else null. */
        public synchronized String transStatus() {
            return transStatus;
        }

        /** The challengeCancel of a cancelled challenge, else null. */
        public synchronized String challengeCancel() {
            return challengeCancel;
        }

        /** The errorCode of each Erro the SDK sent for this challenge. */
        public List<String> errorCodes() {
            return new ArrayList<>(errorCodes);
        }

        /** The CRes for a CReq that passed the checks. */
        synchronized JsonObject answer(JsonObject creq) {
            String note = null;
            if (creq.has("challengeCancel")) {
                challengeCancel = creq.get("challengeCancel").getAsString();
                transStatus = "N";
            } else if ("Y".equals(string(creq, "resendChallenge"))) {
                code = newCode();
                note = "We sent you a new code.";
            } else if (hasAnswer(creq)) {
                if (isRight(creq)) {
                    transStatus = "Y";
                } else if (++attempts >= 3) {
                    transStatus = "N";
                } else {
                    note = (OOB.equals(uiType) ? "The payment is not approved yet. " : "That was not right. ")
                            + (3 - attempts) + " tries left.";
                }
            }
            JsonObject cres = new JsonObject();
            cres.addProperty("messageType", "CRes");
            cres.addProperty("messageVersion", "2.1.0");
            cres.addProperty("threeDSServerTransID", threeDSServerTransID);
            cres.addProperty("acsTransID", acsTransID);
            cres.addProperty("sdkTransID", sdkTransID);
            cres.addProperty("acsCounterAtoS", String.format("%03d", acsCounter++));
            // The outcome is only kept on this Challenge for transStatus(). A real ACS also sends
            // it in an RReq through the directory server to the 3DS server.
            if (transStatus != null) {
                cres.addProperty("challengeCompletionInd", "Y");
                cres.addProperty("transStatus", transStatus);
                return cres;
            }
            cres.addProperty("challengeCompletionInd", "N");
            cres.addProperty("acsUiType", uiType);
            screen(cres, note);
            return cres;
        }

        private boolean hasAnswer(JsonObject creq) {
            return creq.has("challengeDataEntry") || creq.has("challengeHTMLDataEntry") || creq.has("oobContinue");
        }

        private boolean isRight(JsonObject creq) {
            switch (uiType) {
                case TEXT:
                    return code.equals(string(creq, "challengeDataEntry"));
                case SINGLE_SELECT:
                case MULTI_SELECT:
                    String entry = string(creq, "challengeDataEntry");
                    return entry != null && new TreeSet<>(Arrays.asList(entry.split(","))).equals(rightOptions);
                case OOB:
                    return approved && creq.get("oobContinue").getAsBoolean();
                default:
                    return code.equals(formField(string(creq, "challengeHTMLDataEntry"), "otp"));
            }
        }

        private void screen(JsonObject cres, String note) {
            cres.addProperty("challengeInfoHeader", "Confirm your payment");
            cres.addProperty("whyInfoLabel", "Why this step?");
            cres.addProperty("whyInfoText", "Your bank checks that it is you who pays.");
            if (!HTML.equals(uiType)) {
                cres.add("issuerImage", imageUrls("issuer"));
                cres.add("psImage", imageUrls("network"));
            }
            if (note != null) {
                cres.addProperty("challengeInfoTextIndicator", "Y");
            }
            String lead = note == null ? "" : note + " ";
            switch (uiType) {
                case TEXT:
                    cres.addProperty("challengeInfoText", lead + "Enter the code we sent to your phone.");
                    cres.addProperty("challengeInfoLabel", "Code");
                    cres.addProperty("submitAuthenticationLabel", "Submit");
                    cres.addProperty("resendInformationLabel", "Send a new code");
                    break;
                case SINGLE_SELECT:
                case MULTI_SELECT:
                    cres.addProperty("challengeInfoText", lead + (SINGLE_SELECT.equals(uiType)
                            ? "Where did you shop last?" : "Pick every shop you paid at this month."));
                    cres.addProperty("challengeInfoLabel", "Shops");
                    cres.addProperty("submitAuthenticationLabel", "Submit");
                    JsonArray select = new JsonArray();
                    for (Map.Entry<String, String> option : options.entrySet()) {
                        JsonObject item = new JsonObject();
                        item.addProperty(option.getKey(), option.getValue());
                        select.add(item);
                    }
                    cres.add("challengeSelectInfo", select);
                    break;
                case OOB:
                    cres.addProperty("challengeInfoText", lead + "Approve the payment in your banking app, then continue.");
                    cres.addProperty("challengeAddInfo", "Approved it in the app? Continue here.");
                    cres.addProperty("oobContinueLabel", "Continue");
                    break;
                default:
                    String html = "<html><body><p>" + lead + "Enter the code we sent to your phone.</p>"
                            + "<form action=\"https://emv3ds/challenge\" method=\"get\"><input name=\"otp\"/>"
                            + "<input type=\"submit\" value=\"Submit\"/></form></body></html>";
                    cres.addProperty("acsHTML", Base64.getUrlEncoder().withoutPadding().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
            }
        }

        /** The CRes key is the last half of the agreed key, the CReq key the first. */
        byte[] key(boolean forCRes) throws Exception {
            byte[] agreed = com.nimbusds.jose.crypto.c.a((ECPrivateKey) acsKey.getPrivate(), sdkKey, sdkReferenceNumber).getEncoded();
            return Arrays.copyOfRange(agreed, forCRes ? 16 : 0, forCRes ? 32 : 16);
        }
    }

    private JsonObject imageUrls(String name) {
        String base = url().replace("/challenge", "/images/" + name + "-");
        JsonObject urls = new JsonObject();
        urls.addProperty("medium", base + "160.png");
        urls.addProperty("high", base + "320.png");
        urls.addProperty("extraHigh", base + "480.png");
        return urls;
    }

    /** GET /images/{name}-{dpi}.png: a logo placeholder, a solid PNG sized for the density. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int scale = Integer.parseInt(path.replaceAll(".*-(\\d+)\\.png$", "$1")) / 160;
        BufferedImage logo = new BufferedImage(64 * scale, 24 * scale, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = logo.createGraphics();
        graphics.setColor(path.contains("issuer") ? new Color(0x1565C0) : new Color(0xEF6C00));
        graphics.fillRect(0, 0, logo.getWidth(), logo.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(logo, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            if (contentType.startsWith("application/json")) {
                JsonObject erro = JsonParser.parseString(text).getAsJsonObject();
                Challenge c = challenges.get(string(erro, "acsTransID"));
                if (c != null && "Erro".equals(string(erro, "messageType"))) {
                    c.errorCodes.add(string(erro, "errorCode"));
                }
                reply(exchange, 200, "application/json; charset=UTF-8", "");
            } else {
                challengeRequest(exchange, text);
            }
        } catch (Exception e) {
            reply(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private void challengeRequest(HttpExchange exchange, String jwe) throws Exception {
        com.nimbusds.jose.b.c[] parts = com.nimbusds.jose.g.a(jwe);
        JsonObject header = parts.length == 5 ? JsonParser.parseString(new String(parts[0].a(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        Challenge c = header == null ? null : challenges.get(string(header, "kid"));
        if (c == null) {
            erro(exchange, null, "301", "Transaction ID not recognised", "kid");
            return;
        }
        JsonObject creq;
        synchronized (c) {
            try {
                JWEObject object = new JWEObject(parts[0], parts[1], parts[2], parts[3], parts[4]);
                object.a(new com.nimbusds.jose.crypto.a_2(c.key(false)));
                creq = JsonParser.parseString(object.a.toString()).getAsJsonObject();
            } catch (Exception e) {
                erro(exchange, c, "302", "Data decryption failure", String.valueOf(e.getMessage()));
                return;
            }
            String counter = String.format("%03d", c.sdkCounter);
            if (!counter.equals(string(creq, "sdkCounterStoA")) || ByteBuffer.wrap(parts[2].a()).getInt(8) != c.sdkCounter) {
                erro(exchange, c, "302", "Data decryption failure", "sdkCounterStoA");
                return;
            }
            c.sdkCounter++;
            if (!"CReq".equals(string(creq, "messageType")) || !"2.1.0".equals(string(creq, "messageVersion"))) {
                erro(exchange, c, "101", "Message received invalid", "messageType");
                return;
            }
            if (!c.sdkTransID.equals(string(creq, "sdkTransID")) || !c.threeDSServerTransID.equals(string(creq, "threeDSServerTransID"))
                    || !c.acsTransID.equals(string(creq, "acsTransID")) || c.transStatus != null) {
                erro(exchange, c, "301", "Transaction ID not recognised", "sdkTransID");
                return;
            }
        }
        JsonObject cres = c.answer(creq);
        JWEObject out = new JWEObject(new com.nimbusds.jose.m(com.nimbusds.jose.i.h, com.nimbusds.jose.d.g, null, null, null, null,
                null, null, null, null, null, c.acsTransID, null, null, null, null, null, 0, null, null, null, null),
                new Payload(cres.toString()));
        out.a(new com.nimbusds.jose.crypto.b(c.key(true)));
        String compact = out.h();
        if (tamperNext) {
            tamperNext = false;
            String[] split = compact.split("\\.");
            char first = split[3].charAt(0);
            split[3] = (first == 'A' ? 'B' : 'A') + split[3].substring(1);
            compact = String.join(".", split);
        }
        reply(exchange, 200, "application/jose; charset=UTF-8", compact);
    }

    /** An Erro in plain JSON: the ACS could not use the CReq. */
    private void erro(HttpExchange exchange, Challenge c, String code, String description, String detail) throws IOException {
        JsonObject erro = new JsonObject();
        erro.addProperty("messageType", "Erro");
        erro.addProperty("messageVersion", "2.1.0");
        erro.addProperty("errorComponent", "A");
        erro.addProperty("errorCode", code);
        erro.addProperty("errorDescription", description);
        erro.addProperty("errorDetail", detail);
        if (c != null) {
            erro.addProperty("acsTransID", c.acsTransID);
            erro.addProperty("sdkTransID", c.sdkTransID);
            erro.addProperty("threeDSServerTransID", c.threeDSServerTransID);
        }
        reply(exchange, 200, "application/json; charset=UTF-8", erro.toString());
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /** A field of an HTML form's query string, e.g. "otp" of "otp=123456". */
    private static String formField(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String coordinate(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        int copy = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - copy, out, 32 - copy, copy);
        return b64(out);
    }

    private static String jwk(ECPublicKey key) {
        return "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"" + coordinate(key.getW().getAffineX())
                + "\",\"y\":\"" + coordinate(key.getW().getAffineY()) + "\"}";
    }

    private static KeyPair ecKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A self-signed certificate for 127.0.0.1, valid 2000 to 2100. */
    private static Certificate selfSigned(KeyPair key) throws Exception {
        return certificate(new X500Name("CN=127.0.0.1"), key.getPublic(), new X500Name("CN=127.0.0.1"), key.getPrivate(),
                new Extensions(new Extension(Extension.subjectAlternativeName, false,
                        new DEROctetString(new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1"))))));
    }

    /** A certificate of the subject's key, valid 2000 to 2100, signed with the issuer's key (ES256). */
    private static Certificate certificate(X500Name subject, PublicKey key, X500Name issuer, PrivateKey issuerKey,
                                           Extensions extensions) throws Exception {
        AlgorithmIdentifier es256 = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(64, RANDOM)));
        tbs.setIssuer(issuer);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(946684800000L)));
        tbs.setEndDate(new Time(new Date(4102444800000L)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
        tbs.setSignature(es256);
        tbs.setExtensions(extensions);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(issuerKey);
        signature.update(certificate.getEncoded());
        ASN1EncodableVector signed = new ASN1EncodableVector();
        signed.add(certificate);
        signed.add(es256);
        signed.add(new DERBitString(signature.sign()));
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(new DERSequence(signed).getEncoded()));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
