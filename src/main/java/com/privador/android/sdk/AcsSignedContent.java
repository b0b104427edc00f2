package com.privador.android.sdk;

import android.content.Context;

/**
 * The ACS URL and keys carried in the ARes's acsSignedContent. Not written yet: the challenge
 * flow fills it in.
 */
final class AcsSignedContent {

    public static AcsSignedContent verifyAndBuild(Context context, String payload) {
        throw new UnsupportedOperationException("AcsSignedContent.verifyAndBuild");
    }

    public String getAcsUrl() {
        throw new UnsupportedOperationException("AcsSignedContent.getAcsUrl");
    }

    public String getAcsEphemPubKey() {
        throw new UnsupportedOperationException("AcsSignedContent.getAcsEphemPubKey");
    }

    public String getSdkEphemPubKey() {
        throw new UnsupportedOperationException("AcsSignedContent.getSdkEphemPubKey");
    }
}
