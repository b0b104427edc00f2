/*
 * Runs once the SMS retriever has started: it creates an SmsBroadcastReceiver wired to
 * SmsCodeListener, stores it on the fragment and registers it for retrieved-SMS broadcasts.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.IntentFilter;

import com.google.android.gms.tasks.OnSuccessListener;

class SmsRetrieverSuccessListener implements OnSuccessListener {
    final ThreeDsTextFragment fragment;

    public SmsRetrieverSuccessListener(ThreeDsTextFragment fragment) {
        this.fragment = fragment;
    }

    public void onRetrieverStarted(Void result) {
        ThreeDsTextFragment.getLogger(fragment).debug("Successfully started retriever");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // The receiver is stored on the fragment before registration so that onDetach can
        // unregister it.
        ThreeDsTextFragment.setSmsReceiver(fragment, new SmsBroadcastReceiver(new SmsCodeListener(this)));
        Context context = fragment.getContext();
        if (context != null) {
            // Requiring the SEND permission means only broadcasters holding it can deliver; if the
            // fragment has no context, the receiver is stored but never registered.
            context.registerReceiver(ThreeDsTextFragment.getSmsReceiver(fragment), intentFilter,
                    "com.google.android.gms.auth.api.phone.permission.SEND", null);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onRetrieverStarted((Void) result);
    }
}
