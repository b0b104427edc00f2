/*
 * Click handler for the out-of-band Continue button; it reports a null answer to the fragment's
 * challenge listener, since that screen collects no input.
 */
package com.privador.android.sdk;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {
    final OutOfBandFragment fragment;

    public ContinueClickListener(OutOfBandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.challengeListener.onResult(null);
    }
}
