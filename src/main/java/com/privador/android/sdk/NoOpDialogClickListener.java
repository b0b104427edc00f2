/*
 * Dialog button handler that does nothing, used when no action is given; the dialog's own button
 * handling still closes it.
 */
package com.privador.android.sdk;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final BaseChallengeFragment fragment;

    public NoOpDialogClickListener(BaseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
