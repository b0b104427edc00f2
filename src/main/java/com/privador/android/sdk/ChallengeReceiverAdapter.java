/*
 * Turns local broadcasts from the challenge screen into callbacks on a ChallengeStatusReceiver for
 * one transaction. ThreeDsTransaction registers it for both the "challengesFinished" and
 * "checkState" actions. A result broadcast carries the status name in the "result" extra, and
 * error statuses add code, message and detail extras. After one result is dispatched, the receiver
 * unregisters itself, so later broadcasts no longer reach it.
 */
package com.privador.android.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.garmeza.threeds.core.ChallengeStatusReceiver;
import org.garmeza.threeds.core.CompletionEvent;
import org.garmeza.threeds.core.ErrorMessage;
import org.garmeza.threeds.core.ProtocolErrorEvent;
import org.garmeza.threeds.core.RuntimeErrorEvent;

class ChallengeReceiverAdapter extends BroadcastReceiver {
    final ChallengeStatusReceiver receiver;
    final Activity activity;
    final ThreeDsTransaction transaction;
    public ChallengeReceiverAdapter(ThreeDsTransaction transaction, ChallengeStatusReceiver receiver, Activity activity) {
        this.transaction = transaction;
        this.receiver = receiver;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // checkState broadcasts are ignored, and returning early leaves the receiver registered.
        if ("checkState".equals(intent.getAction())) {
            return;
        }

        String result = intent.getStringExtra("result");
        // valueOf needs the exact enum constant name, and a missing or unknown result throws,
        // which also skips the unregister below.
        TransactionStatus state = TransactionStatus.valueOf(result);

        // Both final authentication outcomes go to completed, with this transaction's id and the
        // status value.
        if (state == TransactionStatus.AUTHENTICATED || state == TransactionStatus.NOT_AUTHENTICATED) {
            receiver.completed(new CompletionEvent(ThreeDsTransaction.getTransactionId(transaction), state.getValue()));
        } else if (state == TransactionStatus.CANCELLED) {
            receiver.cancelled();
        } else if (state == TransactionStatus.PROTOCOL_ERROR) {
            // A protocol error carries the transaction id, the error code, the message and the
            // detail taken from the broadcast extras.
            String errorCode = intent.getStringExtra("error_code");
            String errorMessage = intent.getStringExtra("msg");
            String errorDetail = intent.getStringExtra("detail");
            ErrorMessage message = new ErrorMessage(ThreeDsTransaction.getTransactionId(transaction), errorCode, errorMessage, errorDetail);
            receiver.protocolError(new ProtocolErrorEvent(ThreeDsTransaction.getTransactionId(transaction), message));
        } else if (state == TransactionStatus.RUNTIME_ERROR) {
            String errorCode = intent.getStringExtra("error_code");
            String errorMessage = intent.getStringExtra("msg");
            receiver.runtimeError(new RuntimeErrorEvent(errorCode, errorMessage));
        } else if (state == TransactionStatus.TIMEOUT) {
            receiver.timedout();
        }

        // A single call removes this instance from both actions, because the same instance was
        // registered for each filter.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }
}
