/*
 * Base screen for one challenge step. It finds the layout's views, fills them with text from the
 * ChallengeResponse and hides those with no text. It styles them through the customizer and passes
 * resend clicks and results to a ChallengeFragmentListener. The required order is: onCreate
 * creates the views list; challengeResponse is set; bindViews collects and tags the views; then
 * the bind methods fill the text and customizeViews styles the collected list. The tags set in
 * bindViews decide which styling customizeViews applies to each view.
 */
package com.privador.android.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.garmeza.threeds.core.ui.ButtonType;

public abstract class BaseChallengeFragment extends Fragment {
    protected TextView addInfoText;
    /**
     * Supplies the issuer and payment-system images read by bindIssuerImages.
     */
    ChallengeSession transactionData;
    /**
     * Receives resend clicks and challenge results, so it must be set through setChallengeListener
     * before the resend button can be pressed.
     */
    ChallengeFragmentListener challengeListener;
    ChallengeResponse challengeResponse;
    protected Button resendButton;
    protected Button submitButton;
    protected TextView whyInfoText;
    protected EditText inputField;
    UIType uiType;
    protected TextView expandInfoText;
    UiCustomizationApplier uiCustomizer;
    /**
     * Holds only the views that bindViews found in the current layout; customizeViews walks this
     * list.
     */
    List<View> views;
    protected View whyInfoLabelArea;
    protected View expandInfoLabelArea;
    protected TextView whyInfoLabelIndicator;
    protected TextView expandInfoLabelIndicator;
    private TextView infoText;
    private TextView infoLabel;
    private TextView infoHeader;
    private TextView whyInfoLabel;
    private TextView expandInfoLabel;
    private final SdkLogger logger = new SdkLogger(BaseChallengeFragment.class);

    /**
     * The header and label are hidden when their text is empty, but the info text is always
     * assigned, so info_text must exist in the layout.
     */
    public void bindInfoTexts() {
        setTextOrHide(this.infoHeader, challengeResponse.getChallengeInfoHeader());
        setTextOrHide(this.infoLabel, challengeResponse.getChallengeInfoLabel());
        setTextValue(this.infoText, challengeResponse.getChallengeInfoText());
    }

    public void bindResendButtonText() {
        setTextOrHide(this.resendButton, challengeResponse.getResendInformationLabel());
    }

    public void bindSubmitButtonText() {
        setTextValue(this.submitButton, challengeResponse.getSubmitAuthenticationLabel());
    }

    /**
     * Labels are filled or hidden before the toggles are bound because bindExpandToggle reads each
     * label's visibility; doing it in the other order would check the layout's default visibility
     * instead.
     */
    public void bindExpandableLabels() {
        setTextOrHide(this.addInfoText, this.challengeResponse.getChallengeAddInfo());
        setTextOrHide(this.whyInfoLabel, challengeResponse.getWhyInfoLabel());
        setTextOrHide(this.whyInfoText, challengeResponse.getWhyInfoText());
        setTextOrHide(this.expandInfoLabel, challengeResponse.getExpandInfoLabel());
        setTextOrHide(this.expandInfoText, challengeResponse.getExpandInfoText());

        // Both sections need their area, label, text and indicator views in the layout, because
        // bindExpandToggle uses all four without null checks.
        bindExpandToggle(whyInfoLabelArea, whyInfoLabel, whyInfoText, whyInfoLabelIndicator);
        bindExpandToggle(expandInfoLabelArea, expandInfoLabel, expandInfoText, expandInfoLabelIndicator);
    }

    public void customizeViews() {
        // The order of the type checks matters: Button and EditText both extend TextView, so they
        // are tested first, or they would get label styling. A Button with neither tag, such as
        // the HTML screen's resend button, gets no styling at all.
        for (View view : this.views) {
            if (view instanceof Button) {
                if ("SUBMIT_BUTTON".equals(view.getTag())) {
                    this.uiCustomizer.applyButtonCustomization((Button) view, ButtonType.SUBMIT);
                } else if ("RESEND_BUTTON".equals(view.getTag())) {
                    this.uiCustomizer.applyButtonCustomization((Button) view, ButtonType.RESEND);
                }
            } else if (view instanceof EditText) {
                this.uiCustomizer.applyTextBoxCustomization((EditText) view);
            } else if (view instanceof TextView) {
                if ("HEADER_LABEL".equals(view.getTag())) {
                    this.uiCustomizer.applyHeadingCustomization((TextView) view);
                } else {
                    this.uiCustomizer.applyLabelCustomization((TextView) view);
                }
            } else {
                this.logger.warning("UICustomization does not support " + view.getClass() + " type!");
            }
        }
    }

    public void setResendClickListener() {
        this.resendButton.setOnClickListener(new ResendClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created here, so bindViews must only run after onCreate.
        this.views = new ArrayList<>();
    }

    /**
     * findViewById returns null for an id the current layout lacks; leaving nulls out keeps
     * customizeViews from dereferencing them.
     */
    private void addToViews(View view) {
        if (view != null) {
            this.views.add(view);
        }
    }

    /**
     * Reads challengeResponse for the warning icon, so the response must already be set when this
     * runs.
     */
    public void bindViews(View view) {
        this.infoHeader = (TextView) view.findViewById(R.id.info_header);
        if (this.infoHeader != null) {
            this.infoHeader.setTag("HEADER_LABEL");
        }
        addToViews(this.infoHeader);
        ImageView warningIcon = (ImageView) view.findViewById(R.id.warning_icon);
        // The icon is only ever made visible here; in every other case it keeps the visibility the
        // layout gives it.
        if (warningIcon != null && this.challengeResponse.challengeInfoTextIndicator == ChallengeInfoTextIndicator.DISPLAY) {
            warningIcon.setVisibility(View.VISIBLE);
        }
        this.infoText = (TextView) view.findViewById(R.id.info_text);
        addToViews(this.infoText);
        this.addInfoText = (TextView) view.findViewById(R.id.add_info_text);
        if (this.addInfoText != null) {
            addToViews(this.addInfoText);
        }
        this.infoLabel = (TextView) view.findViewById(R.id.info_label);
        addToViews(this.infoLabel);
        this.whyInfoLabel = (TextView) view.findViewById(R.id.why_info_label);
        addToViews(this.whyInfoLabel);
        this.whyInfoText = (TextView) view.findViewById(R.id.why_info_text);
        addToViews(this.whyInfoText);
        this.expandInfoLabel = (TextView) view.findViewById(R.id.expand_info_label);
        addToViews(this.expandInfoLabel);
        this.expandInfoText = (TextView) view.findViewById(R.id.expand_info_text);
        addToViews(this.expandInfoText);
        this.inputField = (EditText) view.findViewById(R.id.editText);
        addToViews(this.inputField);
        this.submitButton = (Button) view.findViewById(R.id.submit_btn);
        if (this.submitButton != null) {
            this.submitButton.setTag("SUBMIT_BUTTON");
        }
        addToViews(this.submitButton);
        this.resendButton = (Button) view.findViewById(R.id.resend_btn);
        // The HTML screen (ChallengeFragment itself, not the screens built on it) leaves its
        // resend button untagged, so it gets no button customization
        if (this.resendButton != null && getClass() != ChallengeFragment.class) {
            this.resendButton.setTag("RESEND_BUTTON");
        }
        addToViews(this.resendButton);
        // The expand areas and indicators are not added to views, so they get no customization.
        this.whyInfoLabelArea = view.findViewById(R.id.why_info_label1_area);
        this.whyInfoLabelIndicator = (TextView) view.findViewById(R.id.why_info_label1_expandability_indicator);
        this.expandInfoLabelArea = view.findViewById(R.id.expand_info_label1_area);
        this.expandInfoLabelIndicator = (TextView) view.findViewById(R.id.expand_info_label1_expandability_indicator);
    }

    /**
     * Each image is set only when both the image wrapper and its bitmap are present, and only then
     * is the ImageView looked up, so the layout must contain that id whenever the image exists.
     */
    public void bindIssuerImages(View view) {
        if (transactionData.getIssuerImage() != null && transactionData.getIssuerImage().getBitmap() != null) {
            ImageView issuerImg = (ImageView) view.findViewById(R.id.issuer_img);
            issuerImg.setImageBitmap(transactionData.getIssuerImage().getBitmap());
        }
        if (transactionData.getPaymentSystemImage() != null && transactionData.getPaymentSystemImage().getBitmap() != null) {
            ImageView paymentSystemImg = (ImageView) view.findViewById(R.id.payment_system_img);
            paymentSystemImg.setImageBitmap(transactionData.getPaymentSystemImage().getBitmap());
        }
    }

    private void bindExpandToggle(View expandArea, TextView expandLabel, TextView expandContent, TextView expandIndicator) {
        // The whole area is removed when the label was hidden or the content text is empty. For
        // example, a why label of "Why?" with an empty why text leaves no area to click. Otherwise
        // a click toggles the content.
        if (expandLabel.getVisibility() != View.VISIBLE || TextUtils.isEmpty(expandContent.getText())) {
            expandArea.setVisibility(View.GONE);
        } else {
            expandArea.setOnClickListener(new ExpandToggleListener(this, expandContent, expandIndicator));
        }
    }

    /**
     * A missing label is skipped. Empty or null text hides the view, but non-empty text never
     * makes it visible, so the view keeps the visibility it already had.
     */
    private void setTextOrHide(TextView label, String text) {
        if (label != null) {
            if (TextUtils.isEmpty(text)) {
                label.setVisibility(View.GONE);
            } else {
                label.setText(text);
            }
        }
    }

    /**
     * No null check, unlike setTextOrHide, so the label must exist.
     */
    public void setTextValue(TextView label, String text) {
        label.setText(text);
    }

    public void setChallengeListener(ChallengeFragmentListener challengeListener) {
        this.challengeListener = challengeListener;
    }

    public void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message);

        // A missing listener is replaced with a no-op so the OK button is still shown; AlertDialog
        // closes itself when the button is pressed.
        if (onClickListener == null) {
            onClickListener = new NoOpDialogClickListener(this);
        }

        builder.setPositiveButton(getString(R.string.threeds_ok_label), onClickListener);
        builder.create();
        builder.show();
    }

    /**
     * Callbacks from the challenge screens: a resend request, or a result string such as the query
     * passed on by QueryDispatchRunnable.
     */
    public interface ChallengeFragmentListener {
        void onResend();

        void onResult(String result);
    }
}
