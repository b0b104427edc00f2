/*
 * A ProgressDialog that adds nothing beyond its context-only constructor.
 */
package com.privador.android.sdk;

import android.content.Context;

/**
 * The progress dialog shown while a challenge request is under way.
 */
final class LoadingDialog extends android.app.ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
