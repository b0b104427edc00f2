/*
 * Challenge screen for multi-select answers. onCreateView binds the inherited views, texts and
 * listeners, then adds one CheckBox per entry of the response's select-info map, labelled with the
 * entry value and tagged with its key. The submit button is then handed to
 * SelectionSubmitListener, which reads checkBoxes, so the list is filled before the listener is
 * attached.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThreeDsMultiSelectFragment extends ChallengeFragment {

    protected List<CheckBox> checkBoxes;

    // Lets the submit listener join the selected values.
    public static String joinSelections(ThreeDsMultiSelectFragment fragment, List<String> selections) {
        return fragment.joinWithCommas(selections);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_ds_multi_select, container, false);
        bindViews(view);

        bindInfoTexts();
        bindResendButtonText();
        bindSubmitButtonText();
        bindExpandableLabels();

        customizeViews();

        setResendClickListener();
        bindIssuerImages(view);

        LinearLayout linear = (LinearLayout) view.findViewById(R.id.selection_container);

        checkBoxes = new ArrayList<CheckBox>();

        // A null map adds no boxes, so every submit then shows the no-choice message.
        if (challengeResponse.getChallengeSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : challengeResponse.getChallengeSelectInfoMap().entrySet()) {
                CheckBox cb = new CheckBox(getContext());
                cb.setText(entry.getValue());
                // The id is derived from the key's hash, so equal keys get equal ids; the tag
                // holds the key itself, which is what gets submitted.
                cb.setId(Math.abs(entry.getKey().hashCode()));
                cb.setTag(entry.getKey());
                linear.addView(cb);
                checkBoxes.add(cb);
                uiCustomizer.applyLabelCustomization(cb);
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // submitButton is an inherited field used only after the superclass call.
        submitButton.setOnClickListener(new SelectionSubmitListener(this));
        return view;
    }

    /**
     * Example: [a, b, c] gives "a,b,c"; a single item gives no comma and an empty list gives an
     * empty string.
     */
    private String joinWithCommas(List<String> strings) {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
