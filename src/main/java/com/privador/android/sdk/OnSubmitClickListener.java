/*
 * Click listener that forwards a tap to the fragment's code submission, which validates the input
 * before sending it.
 */
package com.privador.android.sdk;

import android.view.View;

class OnSubmitClickListener implements View.OnClickListener {
    final ThreeDsTextFragment fragment;

    public OnSubmitClickListener(ThreeDsTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public void onClick(View view) {
        ThreeDsTextFragment.submitCode(fragment);
    }
}
