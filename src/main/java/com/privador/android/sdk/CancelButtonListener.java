/*
 * Click handler for the cancel control. It passes its activity to
 * ChallengeFlowActivity.cancelChallengeOf with the cardholder-cancel reason, and the cancellation
 * runs there.
 */
package com.privador.android.sdk;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final ChallengeFlowActivity activity;

    public CancelButtonListener(ChallengeFlowActivity challengeFlowActivity) {
        this.activity = challengeFlowActivity;
    }

    @Override
    public void onClick(View view) {
        ChallengeFlowActivity.cancelChallengeOf(this.activity, ChallengeCancelEnumeration.CANCEL_BY_CARDHOLDER);
    }
}
