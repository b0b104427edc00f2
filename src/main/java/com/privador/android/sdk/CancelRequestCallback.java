/*
 * Handles the outcome of a cancellation request for the challenge activity. On an error it
 * dismisses the progress dialog, then broadcasts a CANCELLED result and finishes at once. On an
 * exception it first shows an OK dialog and does the same once that is pressed.
 */
package com.privador.android.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class CancelRequestCallback extends ChallengeFlowActivity.ResultCallbackBase {
    final ChallengeFlowActivity activity;

    public CancelRequestCallback(ChallengeFlowActivity challengeFlowActivity) {
        // ResultCallbackBase is an inner class of ChallengeFlowActivity, so its constructor needs
        // this qualified call naming the enclosing instance.
        challengeFlowActivity.super();
        this.activity = challengeFlowActivity;
    }


    /**
     * Sends the "challengesFinished" local broadcast with result CANCELLED, then closes the
     * activity. Both failure paths end here.
     */
    private void sendCancelledBroadcast() {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", TransactionStatus.CANCELLED.toString());
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        this.activity.finish();
    }

    public static void triggerCancel(CancelRequestCallback callback) {
        callback.sendCancelledBroadcast();
    }

    @Override
    public void onException(Exception ex) {
        ChallengeFlowActivity.dismissProgressDialogOf(this.activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
                .setMessage(this.activity.getString(R.string.threeds_failed_process_cancellation_msg));

        DialogInterface.OnClickListener dialogListener = new CancelDialogClickListener(this);
        builder.setPositiveButton(this.activity.getString(R.string.threeds_ok_label), dialogListener);

        // The dialog is stored on the activity before it is shown, so the activity keeps a handle
        // to the dialog now on screen.
        ChallengeFlowActivity.setAlertDialog(this.activity, builder.create());
        ChallengeFlowActivity.getAlertDialog(this.activity).show();
    }

    @Override
    public void onError(String errorCode, String errorDescription) {
        ChallengeFlowActivity.dismissProgressDialogOf(activity);
        this.sendCancelledBroadcast();
    }
}
