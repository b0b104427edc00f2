/*
 * Logs a failure to start the SMS retriever through the fragment's logger; nothing else is done,
 * and no receiver gets registered.
 */
package com.privador.android.sdk;

import com.google.android.gms.tasks.OnFailureListener;

class RetrieverFailureListener implements OnFailureListener {
    final ThreeDsTextFragment fragment;

    public RetrieverFailureListener(ThreeDsTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public void onFailure(Exception exc) {
        ThreeDsTextFragment.getLogger(fragment).debug("Failed to start retriever", exc);
    }
}
