/*
 * Builds the challenge request for one session and encrypts it for the ACS. fromTransaction copies
 * the transaction IDs, ACS URL and current counter from the ChallengeSession, and the callers fill
 * in the optional answer fields through the setters. encryptRequest then serializes the message
 * with Gson and encrypts it with the session's keys and counter. It then moves the session counter
 * forward, so the session is state shared across successive requests.
 */
package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;

import org.garmeza.threeds.core.ChallengeParameters;

/**
 * CReq message. Only the serialized fields go into the JSON; acsUrl and session are transient,
 * which Gson skips.
 */
final class ChallengeRequestMessage extends OutgoingProtocolMessage {
    private static final String TAG = "v";
    @SerializedName("challengeCancel")
    String challengeCancel;
    @SerializedName("challengeDataEntry")
    String challengeDataEntry;
    @SerializedName("challengeHTMLDataEntry")
    String challengeHtmlDataEntry;
    @SerializedName("oobContinue")
    Boolean oobContinue;
    @SerializedName("resendChallenge")
    String resendChallenge;
    @SerializedName("sdkCounterStoA")
    String sdkCounter;
    transient String acsUrl;
    transient ChallengeSession session;
    private final transient SdkLogger logger;

    /**
     * Private, so instances come only from fromTransaction, which fills in the IDs; the message
     * type is fixed here.
     */
    private ChallengeRequestMessage() {
        this.logger = new SdkLogger(ChallengeRequestMessage.class);
        this.messageType = MessageType.C_REQ.getValue();
    }

    public static ChallengeRequestMessage fromTransaction(ChallengeSession session) {
        ChallengeParameters challengeParameters = session.getChallengeParameters();
        ChallengeRequestMessage message = new ChallengeRequestMessage();
        message.session = session;
        message.threeDsServerTransactionId = challengeParameters.threeDSServerTransactionID;
        message.acsUrl = session.getAcsUrl();
        message.sdkTransactionId = session.getTransactionId();
        // Pads the counter to at least three digits: 7 becomes "007" and 42 becomes "042". A value
        // of 1000 stays "1000", because %03d only sets a minimum width.
        message.sdkCounter = String.format("%03d", session.getSdkCounterStoA());
        message.acsTransactionId = challengeParameters.acsTransactionID;
        return message;
    }

    // Encrypts the JSON form of this request; the counter is advanced after each call
    public String encryptRequest() throws com.nimbusds.jose.f, ParseException {
        // The counter passed to encryption is read before the increment and is not padded. For
        // example, with the counter at 4 the call encrypts with "4" and leaves the session at 5.
        logger.debug("Encryption challenge request was started");
        String cReqJweString = new JweCrypto()
                .encryptJweWithEcdh(toJson().
                                getBytes(),
                        session.getAcsEphemPubKey().getBytes(),
                        session.getSdkKeyPair().getPrivateKey(),
                        acsTransactionId,
                        PrivaDor2ServiceImpl.sdkReferenceId,
                        String.valueOf(session.getSdkCounterStoA()));
        logger.debug("Challenge request was successfully encrypted. Result: " + cReqJweString);
        session.setSdkCounterStoA(session.getSdkCounterStoA() + 1);
        return cReqJweString;
    }

    public void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }


    public void setResendChallenge(String resendChallenge) {
        this.resendChallenge = resendChallenge;
    }

    /**
     * Gson omits null fields by default, so optional fields never set through the setters are left
     * out of the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public void setOobContinue(Boolean oobContinue) {
        this.oobContinue = oobContinue;
    }

    public void setChallengeDataEntry(String challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    public void setChallengeHtmlDataEntry(String challengeHtmlDataEntry) {
        this.challengeHtmlDataEntry = challengeHtmlDataEntry;
    }
}
