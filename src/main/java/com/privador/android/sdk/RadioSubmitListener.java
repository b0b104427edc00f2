/*
 * Submit handler for single-select challenges: it finds the checked radio button and reports its
 * tag as the answer, or shows a no-choice message when none is checked. With no selection
 * getCheckedRadioButtonId returns -1, and findViewById returns null for that id, which leads to
 * the dialog branch.
 */
package com.privador.android.sdk;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RadioSubmitListener implements View.OnClickListener {
    final SingleSelectFragment fragment;

    public RadioSubmitListener(SingleSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RadioGroup radioSingleSelection = fragment.radioGroup;
        RadioButton checkedRadioButton = (RadioButton) radioSingleSelection.findViewById(radioSingleSelection.getCheckedRadioButtonId());
        if (checkedRadioButton == null) {
            fragment.showMessageDialog(fragment.getString(R.string.threeds_no_choice_msg), null);
        } else {
            String answer = checkedRadioButton.getTag().toString();
            fragment.challengeListener.onResult(answer);
        }
    }
}
