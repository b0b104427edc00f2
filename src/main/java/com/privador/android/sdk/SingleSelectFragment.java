/*
 * Builds a single-choice challenge screen. It runs the shared binding and customizing steps from
 * the base fragment, adds one radio button per select-info entry to the layout's radio group, and
 * then gives the submit button a RadioSubmitListener for this fragment.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

/**
 * Challenge screen with one radio button per entry of the select-info map. The answer is the
 * checked entry's key.
 */
public class SingleSelectFragment extends BaseChallengeFragment {
    RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_ds_single_select, container, false);
        bindViews(view);

        bindInfoTexts();
        bindResendButtonText();
        bindSubmitButtonText();
        bindExpandableLabels();

        // Runs before the buttons exist, so the loop below styles each new button itself.
        customizeViews();

        setResendClickListener();
        bindIssuerImages(view);

        radioGroup = (RadioGroup) view.findViewById(R.id.selection_container);
        // Buttons are added in the map's iteration order, each labelled with the entry's value.
        for (Map.Entry<String, String> entry : challengeResponse.getChallengeSelectInfoMap().entrySet()) {
            RadioButton rb = new RadioButton(getContext());
            rb.setText(entry.getValue());
            // The id is the absolute value of the key's hashCode, so a key gets the same id each
            // time the view is built.
            rb.setId(Math.abs(entry.getKey().hashCode()));
            // The submit listener reads the tag as the answer value.
            rb.setTag(entry.getKey());
            radioGroup.addView(rb);
            // Styled with the label customization after being added to the group.
            uiCustomizer.applyLabelCustomization(rb);
        }
        submitButton.setOnClickListener(new RadioSubmitListener(this));
        return view;
    }
}
