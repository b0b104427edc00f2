/*
 * Challenge screen for out-of-band authentication, where the only action is tapping Continue.
 * onCreateView inflates the layout, runs the inherited binding and customization steps, labels the
 * Continue button from the challenge response and wires it to report a null result. When the
 * fragment stops and the response carries additional info text, the initial info part is hidden
 * and the additional text is shown.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.garmeza.threeds.core.ui.ButtonType;

public class OutOfBandFragment extends ChallengeFragment {
    private Button continueButton;

    private View challengeInfoTextPart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_ds_oob, container, false);

        challengeInfoTextPart = view.findViewById(R.id.challenge_info_text_part);

        bindViews(view);

        bindInfoTexts();
        bindExpandableLabels();

        customizeViews();

        bindIssuerImages(view);

        // Button customization is applied before the label text is set.
        continueButton = (Button) view.findViewById(R.id.continue_btn);
        uiCustomizer.applyButtonCustomization(continueButton, ButtonType.CONTINUE);
        setTextValue(continueButton, challengeResponse.getOobContinueLabel());

        super.onCreateView(inflater, container, savedInstanceState);

        continueButton.setOnClickListener(new ContinueClickListener(this));

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(challengeResponse.getChallengeAddInfo())) {
            challengeInfoTextPart.setVisibility(View.GONE);
            addInfoText.setVisibility(View.VISIBLE);
        }
    }
}
