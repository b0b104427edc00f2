/*
 * Keyboard action listener that submits the entered code when the Done action fires and leaves
 * every other action to default handling.
 */
package com.privador.android.sdk;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class OnSubmitEditorActionListener implements TextView.OnEditorActionListener {
    final ThreeDsTextFragment fragment;

    public OnSubmitEditorActionListener(ThreeDsTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ThreeDsTextFragment.submitCode(fragment);
            // Returning true marks the action as consumed, while false lets the system handle it.
            return true;
        }
        return false;
    }
}
