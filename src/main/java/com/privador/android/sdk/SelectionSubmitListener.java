/*
 * Submit handler for multi-select challenges: it collects the tag of each checked box in list
 * order and shows a no-choice message when none is checked. Otherwise it reports the tags joined
 * by commas. Example: boxes tagged a, b, c with a and c checked report "a,c".
 */
package com.privador.android.sdk;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

class SelectionSubmitListener implements View.OnClickListener {
    final ThreeDsMultiSelectFragment fragment;

    public SelectionSubmitListener(ThreeDsMultiSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> answer = new ArrayList<String>();
        for (CheckBox cb : fragment.checkBoxes) {
            if (cb.isChecked()) {
                answer.add(cb.getTag().toString());
            }
        }

        if (answer.isEmpty()) {
            fragment.showMessageDialog(fragment.getString(R.string.threeds_no_choice_msg), null);
        } else {
            fragment.challengeListener.onResult(ThreeDsMultiSelectFragment.joinSelections(fragment, answer));
        }
    }
}
