/*
 * Click handler that asks the fragment's ChallengeFragmentListener for a resend; that listener
 * must be set before any click.
 */
package com.privador.android.sdk;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final BaseChallengeFragment fragment;

    public ResendClickListener(BaseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.challengeListener.onResend();
    }
}
