package com.privador.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.auth_api_phone.zzab;
import com.google.android.gms.internal.auth_api_phone.zzac;
import com.google.android.gms.tasks.Task;
import com.solvolia.threeds.core.EMVConfigParameters;

/**
 * Fragment that represents view with SMS verification form for challenge process
 */
public class ThreeDsTextFragment extends BaseChallengeFragment {
    private static final String LOG_TAG = "bm";
    private SmsBroadcastReceiver smsReceiver;
    private final SdkLogger logger = new SdkLogger(ThreeDsTextFragment.class);

    /**
     * These static accessors let the listener classes in this package read and replace the
     * receiver and read the logger. The setter returns the receiver it stored.
     */
    public static SmsBroadcastReceiver setSmsReceiver(ThreeDsTextFragment threeDsTextFragment, SmsBroadcastReceiver smsBroadcastReceiver) {
        threeDsTextFragment.smsReceiver = smsBroadcastReceiver;
        return smsBroadcastReceiver;
    }

    public static SdkLogger getLogger(ThreeDsTextFragment threeDsTextFragment) {
        return threeDsTextFragment.logger;
    }

    public static SmsBroadcastReceiver getSmsReceiver(ThreeDsTextFragment threeDsTextFragment) {
        return threeDsTextFragment.smsReceiver;
    }

    /**
     * Check input value, and if it is correct then call cardholder response sending
     */
    private void validateAndSubmit() {
        String value = this.inputField.getText().toString();
        // Empty input shows a message and sends nothing. Whitespace-only input is not empty and is
        // sent.
        if (value.isEmpty()) {
            showMessageDialog(getString(R.string.threeds_no_answer_msg), null);
            return;
        }
        // The keyboard is hidden before the response is handed to the challenge listener.
        hideKeyboard();
        challengeListener.onResult(value);
    }

    /**
     * Hide keyboard on the screen
     */
    public void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputField.getWindowToken(), 0);
    }

    /**
     * Method that inflates view
     *
     * @return view that this fragment controls
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_three_ds_text, viewGroup, false);
        // The view from the superclass call is not used. The inflated layout is the view this
        // fragment returns.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        bindViews(inflate);
        bindInfoTexts();
        bindResendButtonText();
        bindSubmitButtonText();
        bindExpandableLabels();
        this.customizeViews();
        this.setResendClickListener();
        this.bindIssuerImages(inflate);
        // The keyboard's done action and the submit button both go through validateAndSubmit.
        inputField.setOnEditorActionListener(new OnSubmitEditorActionListener(this));
        submitButton.setOnClickListener(new OnSubmitClickListener(this));
        return inflate;
    }

    /**
     * Called when the Fragment is no longer attached to its activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Context context = getContext();
        // The receiver is set only after the retriever has started, and the context is null once
        // detached. Both are checked before unregistering.
        if (smsReceiver != null && context != null) {
            context.unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Called immediately after onCreateView has returned,
     * but before any saved state has been restored in to the view
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The retriever starts only after the view exists, because a received code is written into
        // inputField.
        startSmsRetriever(getContext());
    }

    /**
     * Static entry point used by the submit listeners.
     */
    public static void submitCode(ThreeDsTextFragment fragment) {
        fragment.validateAndSubmit();
    }

    /**
     * Starts the SMS retriever and registers listeners for the result of starting it.
     */
    private void startSmsRetriever(Context context) {
        GoogleApi<Api.ApiOptions.NoOptions> retrieverClient = new zzab(context);
        TaskApiCall.Builder taskBuilder = TaskApiCall.builder();
        taskBuilder.run(new EMVConfigParameters(retrieverClient));
        taskBuilder.setFeatures(new Feature[]{zzac.zzc});
        taskBuilder.setMethodKey(1567);
        // Starting is asynchronous. The receiver is registered only by the success listener. A
        // failure is only logged, which leaves manual entry.
        Task startTask = retrieverClient.doWrite(taskBuilder.build());
        startTask.addOnSuccessListener(new SmsRetrieverSuccessListener(this));
        startTask.addOnFailureListener(new RetrieverFailureListener(this));
    }
}
