/*
 * Wraps the platform ProgressDialog unchanged, giving the SDK its own type for the progress view.
 */
package com.privador.android.sdk;

import android.content.Context;

/**
 * The progress dialog a transaction hands to the app (see ThreeDsTransaction.getProgressView).
 */
final class ProgressDialogView extends android.app.ProgressDialog {
    public ProgressDialogView(Context context) {
        super(context);
    }
}
