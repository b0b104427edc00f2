/*
 * Runs one authentication transaction in two phases: first it builds encrypted device data for the
 * authentication request, then it launches the challenge screen. The constructor creates a random
 * transaction id, an ephemeral key pair and a device data report.
 * getAuthenticationRequestParameters encrypts that report for the directory server and returns it
 * along with the public key. doChallenge then verifies the ACS signed content against the
 * directory server's CA certificate and checks that it echoes the same public key. It then
 * registers a broadcast adapter for the result and starts the challenge activity with a session
 * that carries the keys, a deadline and the UI settings. close drops the id, key, service and
 * directory server references, so the other methods have to be called before it.
 */
package com.privador.android.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.garmeza.threeds.core.AuthenticationRequestParameters;
import org.garmeza.threeds.core.ChallengeParameters;
import org.garmeza.threeds.core.ChallengeStatusReceiver;
import org.garmeza.threeds.core.ConfigParameters;
import org.garmeza.threeds.core.DirectoryServer;
import org.garmeza.threeds.core.RuntimeErrorEvent;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.exceptions.InvalidInputException;
import org.garmeza.threeds.core.exceptions.SDKRuntimeException;

final class ThreeDsTransaction implements Transaction {

    private static final String TAG_UNUSED = "bz";

    private final SdkLogger logger = new SdkLogger(ThreeDsTransaction.class);
    private Context context;
    private PrivaDor2ServiceImpl sdkService;
    private DirectoryServer directoryServer;
    private String transactionId;
    /**
     * Ephemeral key pair made once per transaction. Its public half goes into the authentication
     * request and must match the key echoed in the ACS signed content.
     */
    private KeyPairHolder sdkKeyPair;
    /**
     * Set only when verification in doChallenge succeeds; it supplies the ACS ephemeral key and
     * the ACS URL to the challenge session.
     */
    private AcsSignedContent acsSignedContent;
    /**
     * Built once from the context and the service's SDK session; its string form is the device
     * data payload.
     */
    private AttributeReport deviceDataCollector;

    public ThreeDsTransaction(DirectoryServer directoryServer, PrivaDor2ServiceImpl service) {
        this.context = service.getContext();
        // A fresh random UUID per transaction, used for the authentication request, the challenge
        // session and the events reported back.
        this.transactionId = UUID.randomUUID().toString();
        this.directoryServer = directoryServer;
        this.sdkService = service;
        // Key generation runs during construction, so a failure surfaces from the constructor as
        // an SDKRuntimeException carrying the device information encryption failure code.
        this.sdkKeyPair = createSdkKeyPair();
        this.deviceDataCollector = new AttributeReport.AttributeReportBuilder(
                context,
                service.getSdkSession()
        ).build();
    }

    /**
     * Static accessor that ChallengeReceiverAdapter uses to read the id; it returns null after
     * close.
     */
    public static String getTransactionId(ThreeDsTransaction transaction) {
        return transaction.transactionId;
    }

    private KeyPairHolder createSdkKeyPair() {
        try {
            return new JweCrypto().generateJwkKeyPair();
        } catch (Exception ex) {
            Error error = Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE;
            throw new SDKRuntimeException(error.getDescription(), error.getCode(), ex);
        }
    }

    @Override
    public void close() {
        // Only references are cleared here; a receiver or activity started by doChallenge is not
        // touched.
        this.transactionId = null;
        this.directoryServer = null;
        this.sdkService = null;
        this.sdkKeyPair = null;
        this.acsSignedContent = null;
    }

    @Override
    public void doChallenge(
            final Activity currentActivity,
            ChallengeParameters challengeParameters,
            ChallengeStatusReceiver challengeStatusReceiver,
            int timeOutInterval
    ) {
        // The timeout is checked first, so an interval under 5 minutes throws
        // InvalidInputException before any callback can run.
        validateTimeout(timeOutInterval);
        long startTime = System.currentTimeMillis();
        // The interval is in minutes; for example, 5 becomes 300000 ms, and the session deadline
        // below is the start time plus this value.
        long timeoutMillis = TimeUnit.MINUTES.toMillis(timeOutInterval);

        try {
            // deal with challenge parameters
            String payload = challengeParameters.acsSignedContent;

            // The directory server's CA certificate in PEM form is the trust anchor for the
            // signature on the ACS content.
            String trustedSource = directoryServer.caCertificatePem;

            // verifySignature returns the verified payload, which replaces the signed string; any
            // failure in this block is handled by the catch below.
            payload = new JweCrypto().verifySignature(payload, trustedSource.getBytes());

            // Parses the verified payload into the ACS content object that the session fields
            // below read from.
            acsSignedContent = AcsSignedContent.verifyAndBuild(currentActivity, payload);

            // The two keys are compared as parsed JSON maps, so field order and spacing do not
            // matter. A mismatch is thrown and handled like any other verification failure.
            if (!isSameJsonMap(acsSignedContent.getSdkEphemPubKey(), new String(sdkKeyPair.getPublicKey()))) {
                logger.log("Incorrect SdkEphemPubKey received: " + acsSignedContent.getSdkEphemPubKey());
                logger.log("Incorrect Public Key received: " + new String(sdkKeyPair.getPublicKey()));
                throw new InvalidInputException(
                        currentActivity.getString(R.string.invalid_sdk_ephemeral_public_key)
                );
            }
        } catch (Exception ex) {
            // Log exception
            logger.log("AcsSignedContent#verifyAndBuild failed", ex);
            // Every failure above, including a key mismatch, is reported to the caller as a
            // runtime error with the data decryption failure code instead of being thrown.
            challengeStatusReceiver.runtimeError(
                    new RuntimeErrorEvent(
                            Error.DATA_DECRYPTION_FAILURE.getCode(),
                            currentActivity.getString(R.string.invalid_signed_content_passed_error_msg)
                    )
            );
            // Returning here means no receiver is registered and no activity is started.
            return;
        }

        // One adapter serves both actions, relaying the challenge screen's outcome to the caller's
        // receiver.
        ChallengeReceiverAdapter challengeReceiver = new ChallengeReceiverAdapter(this,
                challengeStatusReceiver, currentActivity);
        LocalBroadcastManager.getInstance(currentActivity).registerReceiver(
                challengeReceiver, new IntentFilter("challengesFinished")
        );
        LocalBroadcastManager.getInstance(currentActivity).registerReceiver(
                challengeReceiver, new IntentFilter("checkState")
        );

        // The challenge activity class comes from SdkActivities and gets its state from the
        // session placed in the "transactionContext" extra.
        Intent intent = new Intent(currentActivity, SdkActivities.challengeActivity);
        ChallengeSession session = new ChallengeSession();
        session.setChallengeParameters(challengeParameters);
        session.setTransactionId(transactionId);
        session.setUiCustomization(sdkService.getUiCustomization());
        // The deadline is an absolute wall-clock time counted from the start of doChallenge, not
        // from the moment the activity opens.
        session.setDeadline(startTime + timeoutMillis);
        // The session carries the full SDK key pair, including the private key, alongside the ACS
        // key and URL from the verified content.
        session.setSdkKeyPair(sdkKeyPair);
        session.setAcsEphemPubKey(acsSignedContent.getAcsEphemPubKey());
        session.setAcsUrl(acsSignedContent.getAcsUrl());
        String screenProtectionConfigValue = getScreenProtectionConfigValue();
        // isNotDebuggable is true for non-debuggable builds. So this flag is false only for a
        // debuggable build whose config value is present and is not "true" in any letter case.
        session.setSecureScreen(isNotDebuggable() || screenProtectionConfigValue == null
                || Boolean.parseBoolean(screenProtectionConfigValue));
        intent.putExtra("transactionContext", session);

        currentActivity.startActivity(intent);
    }

    @Override
    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        String payload;
        try {
            // The report's string form is the unencrypted payload; if building it fails, a generic
            // SDK error is thrown without the cause attached.
            payload = deviceDataCollector.toString();
        } catch (Exception ex) {
            throw new SDKRuntimeException(
                    sdkService.getContext().getString(R.string.formatting_device_data_error_msg),
                    Error.GENERIC_SDK_ERROR.getCode(),
                    null
            );
        }

        try {
            // The payload is encrypted using the directory server's public JWK, server id and key
            // id together with the SDK private key.
            byte[] publicKey = directoryServer.publicKeyJwk.getBytes();
            payload = new JweCrypto().encryptPayload(payload, directoryServer.id, directoryServer.publicKeyId, publicKey, this.sdkKeyPair.getPrivateKey());
            // The request carries the transaction id, the encrypted data, the SDK public key as a
            // JSON string, the SDK app id and the SDK reference id.
            return new AuthenticationRequestParameters(
                    transactionId,
                    payload,
                    new String(sdkKeyPair.getPublicKey()),
                    sdkService.getSdkAppId(),
                    PrivaDor2ServiceImpl.sdkReferenceId
            );
        } catch (Exception ex) {
            // Encryption failures are logged with their cause and then rethrown with the device
            // information encryption failure code.
            logger.log("Failed to encrypt device info!", ex);
            throw new SDKRuntimeException(
                    sdkService.getContext().getString(R.string.encrypting_device_data_error_msg),
                    Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(),
                    null
            );
        }
    }

    @Override
    public ProgressDialog getProgressView(Activity currentActivity) {
        // Returns an indeterminate dialog that the user cannot cancel; the caller is responsible
        // for showing and dismissing it.
        ProgressDialog progressDialog = new ProgressDialogView(currentActivity);

        progressDialog.setMessage(currentActivity.getString(R.string.threeds_progress_dialog_msg));

        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    private void validateTimeout(int timeOutInterval) {
        // The limit is inclusive: for example, 4 is rejected and 5 is accepted.
        if (timeOutInterval < 5) {
            throw new InvalidInputException("Timeout interval of less than 5 minutes", 0);
        }
    }

    // true when the application is NOT built as debuggable
    private boolean isNotDebuggable() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    private String getScreenProtectionConfigValue() {
        ConfigParameters configParameters = sdkService.getConfigParameters();
        // Both names are lower-cased, so the config must hold the group and the key under
        // lower-case names to be found.
        String groupName = "com.privador.demo.demo_group".toLowerCase();
        String key = "screen_protection_key".toLowerCase();
        HashMap groups = configParameters.parameters;
        // A missing group or a missing key both yield null, and doChallenge treats null as screen
        // protection turned on.
        if (groups.containsKey(groupName)) {
            return (String) ((Map) groups.get(groupName)).get(key);
        }
        return null;
    }

    private boolean isSameJsonMap(String firstJson, String secondJson) {
        // The ACS key is parsed with SdkEphemKeyMapType and the SDK public key with
        // SdkPublicKeyMapType, each into a String-to-String map.
        Map<String, String> firstPair = new Gson().fromJson(firstJson, new SdkEphemKeyMapType(this).getType());
        Map<String, String> secondPair = new Gson().fromJson(secondJson, new SdkPublicKeyMapType(this).getType());

        // Map equality needs the same field names with equal values, in any order.
        return firstPair.equals(secondPair);
    }
}
