/*
 * Bridges SMS receiver callbacks to the fragment: a timeout is only logged, and a received code is
 * written into the fragment's input field.
 */
package com.privador.android.sdk;

class SmsCodeListener implements SmsBroadcastReceiver.SmsListener {
    final SmsRetrieverSuccessListener retrieverListener;

    public SmsCodeListener(SmsRetrieverSuccessListener successListener) {
        this.retrieverListener = successListener;
    }

    @Override
    public void onTimeout() {
        ThreeDsTextFragment.getLogger(retrieverListener.fragment).debug("Code has not been received: Time out");
    }

    @Override
    public void onCodeReceived(String code) {
        ThreeDsTextFragment.getLogger(retrieverListener.fragment).debug("Code has been received");
        // The code is only filled in; submitting it still needs the submit button or the Done
        // action.
        this.retrieverListener.fragment.inputField.setText(code);
    }
}
