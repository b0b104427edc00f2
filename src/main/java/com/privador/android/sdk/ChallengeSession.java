package com.privador.android.sdk;

import java.io.Serializable;

import org.garmeza.threeds.core.ChallengeParameters;
import org.garmeza.threeds.core.ui.UiCustomization;

/**
 * Serializable state of one challenge. The transient view helpers are null after deserialization
 * and must be set again.
 */
final class ChallengeSession implements Serializable {
    private long startTime;
    private String transactionId;
    private UiCustomization uiCustomization;
    /**
     * These non-transient objects are serialized with the session. A non-serializable value in any
     * of them makes serialization throw NotSerializableException.
     */
    private ChallengeParameters challengeParameters;
    private KeyPairHolder challengeFlow;
    /**
     * Attempt and resend counts start at zero and change only through their setters, which do not
     * validate values.
     */
    private int attemptCount = 0;
    private int resendCount = 0;
    private String acsTransactionId;
    private String sdkTransactionId;
    private transient ImageSelector primaryView;
    private transient ImageSelector secondaryView;
    private transient UiCustomizationApplier progressView;
    /**
     * Defaults to false until setFinished is called.
     */
    private boolean finished;
    private String messageVersion;

    public long getStartTime() {
        return this.startTime;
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

    public KeyPairHolder getChallengeFlow() {
        return this.challengeFlow;
    }

    public int getAttemptCount() {
        return this.attemptCount;
    }

    public int getResendCount() {
        return this.resendCount;
    }

    public String getAcsTransactionId() {
        return this.acsTransactionId;
    }

    public String getSdkTransactionId() {
        return this.sdkTransactionId;
    }

    public ImageSelector getPrimaryView() {
        return this.primaryView;
    }

    public UiCustomizationApplier getProgressView() {
        return this.progressView;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public ImageSelector getSecondaryView() {
        return this.secondaryView;
    }

    public void setSecondaryView(ImageSelector imageSelector) {
        this.secondaryView = imageSelector;
    }

    public void setPrimaryView(ImageSelector imageSelector) {
        this.primaryView = imageSelector;
    }

    public void setProgressView(UiCustomizationApplier uiCustomizationApplier) {
        this.progressView = uiCustomizationApplier;
    }

    public String getMessageVersion() {
        return this.messageVersion;
    }

    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public void setChallengeFlow(KeyPairHolder keyPairHolder) {
        this.challengeFlow = keyPairHolder;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    public void setAcsTransactionId(String acsTransactionId) {
        this.acsTransactionId = acsTransactionId;
    }

    public void setSdkTransactionId(String sdkTransactionId) {
        this.sdkTransactionId = sdkTransactionId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
