/*
 * Dialog button handler that closes the challenge activity by calling finish on it, whatever
 * button of the dialog was pressed.
 */
package com.privador.android.sdk;

import android.content.DialogInterface;

class BackToAppListener implements DialogInterface.OnClickListener {
    final ChallengeFlowActivity activity;

    public BackToAppListener(ChallengeFlowActivity challengeFlowActivity) {
        this.activity = challengeFlowActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
