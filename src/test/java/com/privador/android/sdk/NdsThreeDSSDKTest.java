/*
 * Exercises NdsThreeDSSDK under Robolectric. Each test builds a configuration with one directory
 * server, initializes the SDK and waits for the callback by pumping the main looper. It then
 * inspects the service, its transactions and their authentication request parameters. The
 * device-data tests split the compact JWE into its five segments and recover the content key,
 * either by RSA-OAEP unwrapping or from the EC key agreement. They then decrypt the payload with
 * AES/GCM and check the JSON inside. TestKeys supplies fresh key pairs, so the directory server's
 * private half stays in the test and can be used for decryption.
 */
package com.privador.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.garmeza.threeds.core.AuthenticationRequestParameters;
import org.garmeza.threeds.core.ConfigParameters;
import org.garmeza.threeds.core.DirectoryServer;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.exceptions.InvalidInputException;
import org.garmeza.threeds.core.exceptions.SDKNotInitializedException;
import org.garmeza.threeds.core.ui.ButtonCustomization;
import org.garmeza.threeds.core.ui.ButtonType;
import org.garmeza.threeds.core.ui.ToolbarCustomization;
import org.garmeza.threeds.core.ui.UiCustomization;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NdsThreeDSSDKTest {
    /**
     * Records which initialization outcome arrived and whether it was delivered on the main
     * looper; awaitCallback polls succeeded and error, so both start out false and null.
     */
    static final class Callback implements PrivaDorServiceInitializationCallback {
        boolean succeeded;
        Exception error;
        boolean onMainThread;

        @Override
        public void onSuccess() {
            succeeded = true;
            // Comparing the current looper with the main one shows whether the SDK posted the
            // callback to the main thread, which the initialize test asserts.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Registers a single directory server under dsId, always with key id key-1; the RSA test later
     * expects that kid in the JWE header.
     */
    static ConfigParameters config(String dsId, String jwk, String certificate) {
        ConfigParameters config = new ConfigParameters();
        config.directoryServers.put(dsId, new DirectoryServer(dsId, "key-1", jwk, certificate));
        return config;
    }

    /** Runs the main looper until the callback has been told, for at most 30 seconds. */
    static void awaitCallback(Callback callback) throws InterruptedException {
        // Each pass idles the main looper so callbacks the SDK posted there run; without idle() a
        // main-thread callback would never arrive and the loop would spin until the 30-second
        // deadline fails the test.
        long deadline = System.currentTimeMillis() + 30000;
        while (!callback.succeeded && callback.error == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("initialization did not finish");
            }
            // Sleeping between idles lets background work progress instead of busy-spinning.
            Thread.sleep(10);
        }
    }

    /**
     * Builds an SDK with English and a default UI customization, and fails the test unless
     * initialization succeeded, since later tests need a ready service.
     */
    static NdsThreeDSSDK initialized(ConfigParameters config) throws Exception {
        NdsThreeDSSDK sdk = new NdsThreeDSSDK(RuntimeEnvironment.getApplication(), config, "en", new UiCustomization());
        Callback callback = new Callback();
        sdk.initialize(callback);
        awaitCallback(callback);
        assertTrue(callback.succeeded);
        return sdk;
    }

    /**
     * Parses UTF-8 JSON bytes, such as a decoded JWE header or payload, into a Gson tree.
     */
    static JsonObject json(byte[] utf8) {
        return new Gson().fromJson(new String(utf8, StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Decrypts the ciphertext and tag of a compact JWE with AES/GCM, the header being the AAD. */
    static byte[] decryptContent(String[] parts, byte[] cek) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Segment 2 is the IV and the tag length is 128 bits.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(128, Base64.getUrlDecoder().decode(parts[2])));
        // The AAD is the header's base64url text as it stands, not its decoded JSON, so the bytes
        // of parts[0] are used directly.
        cipher.updateAAD(parts[0].getBytes(StandardCharsets.US_ASCII));
        byte[] ct = Base64.getUrlDecoder().decode(parts[3]);
        byte[] tag = Base64.getUrlDecoder().decode(parts[4]);
        // Java's GCM cipher expects the tag appended to the ciphertext, so the two segments are
        // joined: 40 bytes of ciphertext and a 16-byte tag give a 56-byte array with the tag at
        // offset 40.
        byte[] sealed = Arrays.copyOf(ct, ct.length + tag.length);
        System.arraycopy(tag, 0, sealed, ct.length, tag.length);
        return cipher.doFinal(sealed);
    }

    @Test
    public void initializeGathersTheDeviceDataAndCallsOnSuccessOnTheMainThread() throws Exception {
        UiCustomization ui = new UiCustomization();
        ui.toolbarCustomization = new ToolbarCustomization();
        ui.toolbarCustomization.headerText = "Secure checkout";
        ui.buttonCustomizations.put(ButtonType.SUBMIT, new ButtonCustomization());
        NdsThreeDSSDK sdk = new NdsThreeDSSDK(RuntimeEnvironment.getApplication(),
                config("A000000003", TestKeys.publicJwk(TestKeys.keyPair("RSA")), TestKeys.CA_CERTIFICATE), "en", ui);
        // Until initialization completes, asking for the service throws.
        assertThrows(SDKNotInitializedException.class, sdk::getThreeDSService);

        Callback callback = new Callback();
        sdk.initialize(callback);
        // Changing the caller's customization after initialize must not reach the service; the
        // assertions below expect a separate object that still has the original header text.
        ui.toolbarCustomization.headerText = "changed later";
        awaitCallback(callback);

        assertTrue(callback.succeeded);
        assertTrue(callback.onMainThread);
        assertTrue(sdk.isServiceInitialized());
        PrivaDor2ServiceImpl service = (PrivaDor2ServiceImpl) sdk.getThreeDSService();
        UiCustomization copy = service.getUiCustomization();
        assertNotSame(ui, copy);
        assertEquals("Secure checkout", copy.toolbarCustomization.headerText);
        assertNotNull(copy.buttonCustomizations.get(ButtonType.SUBMIT));
        // The session is expected to hold 148 attributes, the same total the RSA test finds across
        // DD and DPNA in the decrypted device data.
        assertEquals(148, service.getSdkSession().getAttributes().size());
    }

    @Test
    public void aBadDirectoryServerKeyOrCertificateEndsInOnError() throws Exception {
        // The first case is an EC JWK without coordinates; the second is a valid key paired with a
        // string that is no certificate.
        String[][] cases = {{"{\"kty\":\"EC\",\"crv\":\"P-256\"}", TestKeys.CA_CERTIFICATE}, {TestKeys.publicJwk(TestKeys.keyPair("EC")), "not a certificate"}};
        for (String[] c : cases) {
            NdsThreeDSSDK sdk = new NdsThreeDSSDK(RuntimeEnvironment.getApplication(), config("A000000004", c[0], c[1]), "en", new UiCustomization());
            Callback callback = new Callback();
            sdk.initialize(callback);
            // error is read right after initialize without awaiting, so these failures must be
            // reported before initialize returns.
            assertTrue(callback.error instanceof InvalidInputException);
            // A failed initialization leaves the SDK uninitialized, so getThreeDSService keeps
            // throwing.
            assertFalse(sdk.isServiceInitialized());
            assertThrows(SDKNotInitializedException.class, sdk::getThreeDSService);
        }
    }

    @Test
    public void createTransactionKnowsOnlyConfiguredServersAndVersion210() throws Exception {
        NdsThreeDSSDK sdk = initialized(config("A000000003", TestKeys.publicJwk(TestKeys.keyPair("EC")), TestKeys.CA_CERTIFICATE));
        Transaction transaction = sdk.getThreeDSService().createTransaction("A000000003", "2.1.0");
        assertTrue(transaction instanceof ThreeDsTransaction);
        // Only the configured id and message version 2.1.0 are accepted; an unknown server or
        // another version throws InvalidInputException.
        assertThrows(InvalidInputException.class, () -> sdk.getThreeDSService().createTransaction("A000000099", "2.1.0"));
        assertThrows(InvalidInputException.class, () -> sdk.getThreeDSService().createTransaction("A000000003", "2.2.0"));
    }

    @Test
    public void deviceDataIsEncryptedToAnRsaDirectoryServerKey() throws Exception {
        KeyPair ds = TestKeys.keyPair("RSA");
        NdsThreeDSSDK sdk = initialized(config("A000000003", TestKeys.publicJwk(ds), TestKeys.CA_CERTIFICATE));
        AuthenticationRequestParameters params = sdk.getThreeDSService().createTransaction("A000000003", "2.1.0").getAuthenticationRequestParameters();

        // A limit of -1 keeps empty segments, so a compact JWE always splits into five parts even
        // when one is empty.
        String[] parts = params.deviceData.split("\\.", -1);
        assertEquals(5, parts.length);
        JsonObject header = json(Base64.getUrlDecoder().decode(parts[0]));
        assertEquals("RSA-OAEP-256", header.get("alg").getAsString());
        assertEquals("A128GCM", header.get("enc").getAsString());
        assertEquals("key-1", header.get("kid").getAsString());
        // OAEP parameters are given explicitly, with SHA-256 for MGF1 as well, to match
        // RSA-OAEP-256; the provider default for this transformation uses SHA-1 for MGF1.
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, ds.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        // Segment 1 is the RSA-wrapped content key; unwrapping it gives the AES key that
        // decryptContent needs.
        JsonObject deviceData = json(decryptContent(parts, rsa.doFinal(Base64.getUrlDecoder().decode(parts[1]))));

        assertEquals("1.1", deviceData.get("DV").getAsString());
        JsonObject dd = deviceData.getAsJsonObject("DD");
        assertEquals("Android", dd.get("C001").getAsString());
        // C004 and A062 are compared with the runtime's own Build values, so the check holds
        // whatever SDK level Robolectric runs.
        assertEquals(Build.VERSION.RELEASE, dd.get("C004").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), dd.get("A062").getAsString());
        JsonObject dpna = deviceData.getAsJsonObject("DPNA");
        assertEquals("RE03", dpna.get("C011").getAsString());
        assertEquals("RE02", dpna.get("A052").getAsString());
        assertEquals(148, dd.size() + dpna.size());

        // UUID.fromString throws on a malformed id and so fails the test; this line is the format
        // check.
        UUID.fromString(params.sdkTransactionID);
        assertEquals("2.1.0", params.messageVersion);
        assertEquals(PrivaDor2ServiceImpl.sdkReferenceId, params.sdkReferenceNumber);
        JsonObject sdkKey = json(params.sdkEphemeralPublicKey.getBytes(StandardCharsets.UTF_8));
        assertEquals("EC", sdkKey.get("kty").getAsString());
        // The ephemeral key is published as a JWK without the private d member.
        assertNull(sdkKey.get("d"));
        // A second transaction keeps the app id but gets a new transaction id and a new ephemeral
        // key.
        AuthenticationRequestParameters next = sdk.getThreeDSService().createTransaction("A000000003", "2.1.0").getAuthenticationRequestParameters();
        assertEquals(params.sdkAppID, next.sdkAppID);
        assertNotEquals(params.sdkTransactionID, next.sdkTransactionID);
        assertNotEquals(params.sdkEphemeralPublicKey, next.sdkEphemeralPublicKey);
    }

    /** The device data of a new transaction, decrypted with the EC directory server's private key. */
    static JsonObject ecDeviceData(NdsThreeDSSDK sdk, KeyPair ds, String dsId) throws Exception {
        AuthenticationRequestParameters params = sdk.getThreeDSService().createTransaction(dsId, "2.1.0").getAuthenticationRequestParameters();
        String[] parts = params.deviceData.split("\\.", -1);
        // With alg dir no content key is transmitted, so the encrypted-key segment is empty.
        assertEquals("", parts[1]);
        JsonObject header = json(Base64.getUrlDecoder().decode(parts[0]));
        assertEquals("dir", header.get("alg").getAsString());
        assertEquals("A128GCM", header.get("enc").getAsString());
        JsonObject epk = header.getAsJsonObject("epk");
        // The header's epk must be the same JWK the transaction reports as sdkEphemeralPublicKey,
        // because the directory server derives the key from it.
        assertEquals(json(params.sdkEphemeralPublicKey.getBytes(StandardCharsets.UTF_8)), epk);
        ECPublicKey sdkPublic = ((com.nimbusds.jose.jwk.b) com.nimbusds.jose.jwk.d.a(epk.toString())).d();
        // The directory server's side uses its private key, the SDK's public key and the directory
        // server id; the first 16 bytes of the encoded result are the 128-bit key that A128GCM
        // needs.
        byte[] agreed = com.nimbusds.jose.crypto.c.a((ECPrivateKey) ds.getPrivate(), sdkPublic, dsId).getEncoded();
        return json(decryptContent(parts, Arrays.copyOf(agreed, 16)));
    }

    @Test
    public void deviceDataIsEncryptedWithAKeyAgreedWithAnEcDirectoryServerKey() throws Exception {
        KeyPair ds = TestKeys.keyPair("EC");
        NdsThreeDSSDK sdk = initialized(config("A000000004", TestKeys.publicJwk(ds), TestKeys.CA_CERTIFICATE));
        assertEquals("Android", ecDeviceData(sdk, ds, "A000000004").getAsJsonObject("DD").get("C001").getAsString());
    }

    @Test
    public void warningsComeFromTheTamperingCheckAndGoIntoTheDeviceData() throws Exception {
        KeyPair ds = TestKeys.keyPair("EC");
        NdsThreeDSSDK sdk = initialized(config("A000000004", TestKeys.publicJwk(ds), TestKeys.CA_CERTIFICATE));
        PrivaDor2ServiceImpl service = (PrivaDor2ServiceImpl) sdk.getThreeDSService();
        // The app's code is no dex file under Robolectric, so the integrity check reports SW02.
        assertEquals("[SW02]", service.getSdkSession().getWarnings().keySet().toString());
        // The same warning ids reach the device data as the SW array.
        assertEquals("[\"SW02\"]", ecDeviceData(sdk, ds, "A000000004").get("SW").toString());
    }

    @Test
    public void eachAuthenticationRequestParameterIsCheckedOnItsOwn() {
        String[] names = {"sdkTransactionID", "sdkEphemeralPublicKey", "sdkAppID", "sdkReferenceNumber"};
        // Each pass blanks exactly one of the four values, so the exception belongs to that
        // parameter; for example, pass 2 blanks sdkAppID and expects a message beginning
        // 'sdkAppID'. The device data argument is never blanked.
        for (int i = 0; i < names.length; i++) {
            // values is rebuilt every pass so that only one entry is empty at a time; being
            // effectively final also lets the lambda read it.
            String[] values = {"id", "key", "app", "ref"};
            values[i] = "";
            InvalidInputException e = assertThrows(InvalidInputException.class,
                    () -> new AuthenticationRequestParameters(values[0], "data", values[1], values[2], values[3]));
            assertTrue(e.getMessage(), e.getMessage().startsWith("'" + names[i] + "'"));
        }
    }

    @Test
    public void progressViewIsAnIndeterminateDialogTheUserCanNotCancel() throws Exception {
        NdsThreeDSSDK sdk = initialized(config("A000000004", TestKeys.publicJwk(TestKeys.keyPair("EC")), TestKeys.CA_CERTIFICATE));
        Transaction transaction = sdk.getThreeDSService().createTransaction("A000000004", "2.1.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = transaction.getProgressView(activity);
        assertTrue(dialog.isIndeterminate());
        // The dialog must not be dismissable by the user.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.show();
        // The message is read through the shadow after show() and must be the SDK's string
        // resource.
        assertEquals(activity.getString(R.string.threeds_progress_dialog_msg), shadowOf(dialog).getMessage().toString());

        // Closing the transaction clears its id.
        transaction.close();
        assertNull(ThreeDsTransaction.getTransactionId((ThreeDsTransaction) transaction));
    }
}
