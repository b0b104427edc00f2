/*
 * Dialog button handler that makes its CancelRequestCallback send the cancelled-result broadcast
 * and close the activity, whichever button fired.
 */
package com.privador.android.sdk;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final CancelRequestCallback parent;

    public CancelDialogClickListener(CancelRequestCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CancelRequestCallback.triggerCancel(this.parent);
    }
}
