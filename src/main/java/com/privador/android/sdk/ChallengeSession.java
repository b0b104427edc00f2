/*
 * Mutable, serializable holder for one challenge's state: deadline, transaction id, challenge
 * parameters, UI customization, SDK key pair, the two message counters, ACS ephemeral public key
 * and URL, secure-screen flag and last response. Every field is read and written through plain
 * accessors that store the given reference without checks, so callers share the objects they pass
 * in.
 */
package com.privador.android.sdk;

import java.io.Serializable;

import org.garmeza.threeds.core.ChallengeParameters;
import org.garmeza.threeds.core.ui.UiCustomization;

/**
 * Java serialization writes every non-transient field, so the UiCustomization, ChallengeParameters
 * and KeyPairHolder held here must themselves be serializable or writing the session fails.
 */
final class ChallengeSession implements Serializable {
    /**
     * Stored exactly as given; no unit or clock is applied here, so the caller's convention
     * decides what the value means.
     */
    private long deadline;
    /**
     * Reference fields stay null until their setters run, and getters return them unchanged,
     * including null.
     */
    private String transactionId;
    private UiCustomization uiCustomization;
    private ChallengeParameters challengeParameters;
    private KeyPairHolder sdkKeyPair;
    /**
     * The two counters start at zero and change only through their setters, which do not
     * validate values.
     */
    private int sdkCounterStoA = 0;
    private int acsCounterAtoS = 0;
    private String acsEphemPubKey;
    private String acsUrl;
    /**
     * The three transient fields are skipped by serialization and come back null after a session
     * is restored, so they must be set again before use.
     */
    private transient ImageSelector issuerImage;
    private transient ImageSelector paymentSystemImage;
    private transient UiCustomizationApplier uiCustomizer;
    /**
     * Defaults to false until setSecureScreen is called.
     */
    private boolean secureScreen;
    private String lastResponse;

    public long getDeadline() {
        return this.deadline;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public ChallengeParameters getChallengeParameters() {
        return this.challengeParameters;
    }

    public UiCustomization getUiCustomization() {
        return this.uiCustomization;
    }

    public KeyPairHolder getSdkKeyPair() {
        return this.sdkKeyPair;
    }

    public int getSdkCounterStoA() {
        return this.sdkCounterStoA;
    }

    public int getAcsCounterAtoS() {
        return this.acsCounterAtoS;
    }

    public String getAcsEphemPubKey() {
        return this.acsEphemPubKey;
    }

    public String getAcsUrl() {
        return this.acsUrl;
    }

    public ImageSelector getIssuerImage() {
        return this.issuerImage;
    }

    public UiCustomizationApplier getUiCustomizer() {
        return this.uiCustomizer;
    }

    public boolean isSecureScreen() {
        return this.secureScreen;
    }

    public ImageSelector getPaymentSystemImage() {
        return this.paymentSystemImage;
    }

    public void setPaymentSystemImage(ImageSelector imageSelector) {
        this.paymentSystemImage = imageSelector;
    }

    public void setIssuerImage(ImageSelector imageSelector) {
        this.issuerImage = imageSelector;
    }

    public void setUiCustomizer(UiCustomizationApplier uiCustomizationApplier) {
        this.uiCustomizer = uiCustomizationApplier;
    }

    public String getLastResponse() {
        return this.lastResponse;
    }

    public void setLastResponse(String lastResponse) {
        this.lastResponse = lastResponse;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setChallengeParameters(ChallengeParameters challengeParameters) {
        this.challengeParameters = challengeParameters;
    }

    public void setUiCustomization(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    public void setSdkKeyPair(KeyPairHolder keyPairHolder) {
        this.sdkKeyPair = keyPairHolder;
    }

    public void setSdkCounterStoA(int sdkCounterStoA) {
        this.sdkCounterStoA = sdkCounterStoA;
    }

    public void setAcsCounterAtoS(int acsCounterAtoS) {
        this.acsCounterAtoS = acsCounterAtoS;
    }

    public void setAcsEphemPubKey(String acsEphemPubKey) {
        this.acsEphemPubKey = acsEphemPubKey;
    }

    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    public void setSecureScreen(boolean secureScreen) {
        this.secureScreen = secureScreen;
    }
}
