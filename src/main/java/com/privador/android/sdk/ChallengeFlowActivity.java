/*
 * Drives a card challenge screen through repeated request and response rounds with a remote
 * server, keeping all round state in one serializable ChallengeSession. onCreate does one of three
 * things: it reports lost app state, posts the first request, or replays the last stored response.
 * Each reply reaches ResultCallbackImpl, which parses, validates and counter-checks it before
 * handleChallengeResponse shows a fragment chosen by UI type. Fragment callbacks post the next
 * request back to the same callback, so the loop repeats until a response marks the challenge
 * complete. Every exit path broadcasts a local "challengesFinished" intent with a result string
 * and finishes the activity.
 */
package com.privador.android.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.garmeza.threeds.core.ui.ButtonType;

public class ChallengeFlowActivity extends AppCompatActivity {
    /**
     * Serves as the key both for the launching intent's extras and for the saved-state bundle, so
     * the session is found the same way on first start and on recreation.
     */
    private static final String saveInstanceTransactionKey = "transactionContext";
    private static final String saveInstanceChallengeFragmentKey = "fragmentSavedState";
    Button cancelButton;
    protected BaseChallengeFragment challengeFragment;
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;
    private ChallengeSession transactionContext;
    private NetworkTasks.NetworkCallback resultCallback;
    private TimeoutHandler timeoutHandler;
    private Fragment.SavedState savedFragmentState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null means the superclass restores no fragments by itself. The fragment state
        // saved under saveInstanceChallengeFragmentKey is instead applied to a freshly built
        // fragment in handleChallengeResponse.
        super.onCreate(null);
        resultCallback = new ResultCallbackImpl();
        timeoutHandler = new TimeoutHandler();

        // restore session data
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // The caller must put the session into the intent under this key; otherwise the calls
            // that follow have no session to work on.
            this.transactionContext = (ChallengeSession) extras.get(saveInstanceTransactionKey);
        } else {
            this.transactionContext = (ChallengeSession) savedInstanceState.get(saveInstanceTransactionKey);
            savedFragmentState = (Fragment.SavedState) savedInstanceState.get(saveInstanceChallengeFragmentKey);
        }
        // The UI customizer must be set before applyTheme here and before onCreateOptionsMenu
        // reads it.
        transactionContext.setUiCustomizer(new UiCustomizationApplier(this, transactionContext.getUiCustomization()));
        transactionContext.getUiCustomizer().applyTheme(this);
        setContentView(R.layout.activity_three_ds_challenge);
        getSupportActionBar().setTitle(R.string.app_name);

        // Prevent screenshots
        if (transactionContext.isSecureScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // LocalBroadcastManager returns false when no receiver is registered for "checkState".
        // That is taken to mean the host app no longer listens for the result, so an error is
        // reported and the user is sent back.
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("checkState"))) {
            Error error = Error.TRANSIENT_SYSTEM_FAILURE;
            NetworkTasks.sendRequest(SdkErrorMessage.create(transactionContext, error, getString(R.string.msg_app_lost_state)));
            showAppLostStateDialog();
        } else if (transactionContext.getLastResponse() == null) {
            // No stored response means a first start, so the initial request is posted and its
            // reply goes to resultCallback.
            showProgressDialog();
            ChallengeRequestMessage message = ChallengeRequestMessage.fromTransaction(transactionContext);
            NetworkTasks.postChallenge(message, resultCallback);
        } else {
            // restored
            try {
                // A stored response was already validated and counter-checked when it first
                // arrived, so here it is only reparsed and shown. Passing it through
                // processChallengeResponse would check and raise the counter a second time.
                ChallengeResponse response = (ChallengeResponse) ProtocolMessage.parseResponse(
                        transactionContext.getLastResponse(), "application/jose; charset=UTF-8", transactionContext);
                handleChallengeResponse(response);
            } catch (Exception e) {
                Error error = Error.GENERIC_SDK_ERROR;
                finishWithError(error.getCode(), error.getDescription());
                NetworkTasks.sendRequest(SdkErrorMessage.create(transactionContext, error, e.getMessage()));
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.three_ds_cancel_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.cancel_menu_btn);
        cancelButton = (Button) menuItem.getActionView();
        cancelButton.setText(R.string.cancel_btn);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        // The title colour is copied first so that the customization applied next can still
        // override it. The menu's action view must be a Button for the cast above to work.
        cancelButton.setTextColor(getActionBarTitle().getCurrentTextColor());
        transactionContext.getUiCustomizer().applyButtonCustomization(cancelButton, ButtonType.CANCEL);
        transactionContext.getUiCustomizer().applyToolbarCustomization(this);
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it sends a cardholder cancel request and leaves
        // the outcome to CancelRequestCallback.
        cancelChallenge(ChallengeCancelEnumeration.CANCEL_BY_CARDHOLDER);
    }

    @Override
    public void onSaveInstanceState(Bundle outputState) {
        super.onSaveInstanceState(outputState);
        // The whole session, including the counter and the last response, is saved so onCreate can
        // rebuild the screen after recreation. Fragment state is saved only when a fragment has
        // been shown.
        outputState.putSerializable(saveInstanceTransactionKey, transactionContext);
        if (challengeFragment != null) {
            outputState.putParcelable(saveInstanceChallengeFragmentKey, getSupportFragmentManager().saveFragmentInstanceState(challengeFragment));
        }
    }

    @Override
    public void onStop() {
        // Dialogs are closed before stopping so that none stays attached to an activity that is no
        // longer visible.
        dismissAllDialogs();
        super.onStop();
    }

    private void dismissAllDialogs() {
        dismissProgressDialog();
        dismissAlertDialog();
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, and later calls only show it again. Because it is
        // not cancelable, the user cannot dismiss it while a request is pending.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public TextView getActionBarTitle() {
        Toolbar actionBar = findViewById(R.id.action_bar);
        // Assumes the title TextView is the toolbar's first child; a toolbar laid out differently
        // breaks the cast.
        return ((TextView) actionBar.getChildAt(0));
    }

    private void updateTransactionFromMessage(ChallengeResponse message) {
        // Each image is taken from the first response that carries one and is never replaced
        // afterwards.
        if (transactionContext.getIssuerImage() == null && message.getIssuerImage() != null) {
            transactionContext.setIssuerImage(message.getIssuerImage());
        }
        if (transactionContext.getPaymentSystemImage() == null && message.getPsImage() != null) {
            transactionContext.setPaymentSystemImage(message.getPsImage());
        }
    }

    private void verifyAndIncrementCounter(ChallengeResponse message) throws CounterMismatchException {
        // The response must carry exactly the count the session expects, and on a match the
        // expected count moves on by one. For example, with a session count of 3, a response
        // carrying 3 is accepted and the next one must carry 4. A mismatch throws, and
        // ResultCallbackImpl reports it as a decryption failure.
        if (transactionContext.getAcsCounterAtoS() != message.getAcsCounterAtoS()) {
            throw new CounterMismatchException();
        } else {
            transactionContext.setAcsCounterAtoS(transactionContext.getAcsCounterAtoS() + 1);
        }
    }

    private void processChallengeResponse(ChallengeResponse challengeResponse) throws CounterMismatchException {
        // Once the deadline is earlier than now, the response is not
        // processed and the flow ends with a timeout.
        if (transactionContext.getDeadline() < System.currentTimeMillis()) {
            timeoutHandler.onTimeout();
        } else {
            // The counter is checked before the response can change the screen, so a mismatched
            // response never shows a fragment.
            verifyAndIncrementCounter(challengeResponse);
            handleChallengeResponse(challengeResponse);
        }
    }

    private String joinStrings(Collection<String> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = set.iterator();
        // The separator goes only between items: ["a", "b", "c"] gives "a, b, c", a single item
        // gives that item alone, and an empty collection gives "".
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
            if (iterator.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }

    private void forwardError(String error, String msg) {
        finishWithError(error, msg);
    }

    private void finishWithError(String error, String msg) {
        Intent intent = new Intent("challengesFinished");
        // Runtime errors carry a code and a message but no detail; finishWithProtocolError below
        // adds the detail field.
        intent.putExtra("result", TransactionStatus.RUNTIME_ERROR.toString());
        intent.putExtra("error_code", error);
        intent.putExtra("msg", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private void finishWithProtocolError(String error, String msg, String details) {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", TransactionStatus.PROTOCOL_ERROR.toString());
        intent.putExtra("error_code", error);
        intent.putExtra("msg", msg);
        intent.putExtra("detail", details);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private void showAppLostStateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_msg_app_lost_state, transactionContext.getTransactionId()));
        // This button is the only way to leave the dialog, since both cancel routes are switched
        // off below.
        builder.setPositiveButton(getString(R.string.btn_back_to_app), new BackToAppListener(this));

        alertDialog = builder.create();
        alertDialog.setTitle(getString(R.string.dialog_title_app_lost_state));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container held, so each response's fragment takes
        // the place of the previous step.
        fragmentTransaction.replace(R.id.container, fragment, null);
        fragmentTransaction.commit();
    }

    private void handleChallengeResponse(ChallengeResponse challengeResponse) {
        // Only NOT_COMPLETED leads to another step. Any other indicator ends the flow, with the
        // response's transaction status as the result.
        if (challengeResponse.getChallengeCompletionIndicator() == ChallengeCompletionIndicator.NOT_COMPLETED) {
            if (transactionContext.getIssuerImage() == null || transactionContext.getPaymentSystemImage() == null) {
                updateTransactionFromMessage(challengeResponse);
            }

            challengeFragment = createChallengeFragment(transactionContext, challengeResponse);
            challengeFragment.setChallengeListener(new ChallengeFragmentCallbacks(challengeResponse.getUiType()));
            // Saved fragment state is applied once, to the first fragment built after recreation,
            // and is then cleared so later steps start fresh.
            if (savedFragmentState != null) {
                challengeFragment.setInitialSavedState(savedFragmentState);
                savedFragmentState = null;
            }
            showFragment(challengeFragment);
        } else {
            Intent intent = new Intent("challengesFinished");
            intent.putExtra("result", challengeResponse.getTransactionStatus().toString());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

    private void cancelChallenge(ChallengeCancelEnumeration cancelReason) {
        showProgressDialog();
        // The cancel request is built from the current session like any other round, but its reply
        // goes to CancelRequestCallback instead of resultCallback.
        ChallengeRequestMessage request = ChallengeRequestMessage.fromTransaction(transactionContext);
        request.setChallengeCancel(cancelReason.getValue());
        NetworkTasks.postChallenge(request, new CancelRequestCallback(this));
    }

    private void handleErrorMessage(ErrorResponse errorMessage) {
        finishWithProtocolError(errorMessage.getErrorCode(), errorMessage.getErrorDescription(), errorMessage.getErrorDetail());
    }

    public BaseChallengeFragment createChallengeFragment(ChallengeSession transactionContext, ChallengeResponse challengeResponse) {
        UIType uiType = challengeResponse.getUiType();
        BaseChallengeFragment fragment;
        // TEXT, SINGLE_SELECT, MULTI_SELECT and OOB each get their own fragment; HTML and any
        // other type fall through to ChallengeFragment.
        if (uiType == UIType.TEXT) {
            fragment = new ThreeDsTextFragment();
        } else if (uiType == UIType.SINGLE_SELECT) {
            fragment = new SingleSelectFragment();
        } else if (uiType == UIType.MULTI_SELECT) {
            fragment = new ThreeDsMultiSelectFragment();
        } else if (uiType == UIType.OOB) {
            fragment = new OutOfBandFragment();
        } else {
            fragment = new ChallengeFragment();
        }
        // The fragment receives the session by direct assignment, so it works on the same session
        // object that the activity updates.
        fragment.uiType = uiType;
        fragment.transactionData = transactionContext;
        fragment.challengeResponse = challengeResponse;
        fragment.uiCustomizer = transactionContext.getUiCustomizer();
        return fragment;
    }

    public class ResultCallbackImpl extends ResultCallbackBase {
        @Override
        public void onSuccess(String message, String acsContentType) {
            SdkErrorMessage errorMessage = null;
            try {
                ProtocolMessage protocolMessage = ProtocolMessage.parseResponse(message, acsContentType, transactionContext);
                MessageType messageType = protocolMessage.getMessageType();
                // Validation runs before the message is used, and a failed validation takes
                // priority over the message type.
                ValidationResult validationResult = protocolMessage.validate(ChallengeFlowActivity.this, transactionContext);
                if (validationResult.isSuccessful()) {
                    if (messageType == MessageType.C_RES) {
                        // The raw text is stored only after validation succeeds, so a recreated
                        // activity replays the last good response in onCreate.
                        transactionContext.setLastResponse(message);
                        processChallengeResponse((ChallengeResponse) protocolMessage);
                    } else {
                        // This cast treats any validated message that is not a challenge response
                        // as an error response.
                        handleErrorMessage((ErrorResponse) protocolMessage);
                    }
                } else {
                    Error error = validationResult.getError();
                    String msg = joinStrings(validationResult.getErrorMessages());
                    finishWithProtocolError(error.getCode(), error.getDescription(), msg);
                    // No error report is sent back when the received message was itself an error.
                    // The report carries the message type whenever parsing recognized one.
                    if (messageType != MessageType.ERROR) {
                        SdkErrorMessage protocolErrorMessage = SdkErrorMessage.create(transactionContext, error, msg);
                        if (messageType != null) {
                            protocolErrorMessage.setErrorMessageType(messageType.getValue());
                        }
                        NetworkTasks.sendRequest(protocolErrorMessage);
                    }
                }
            } catch (WrappedCheckedException | CounterMismatchException e) {
                // A counter mismatch is reported under the same error as a decryption failure.
                Error error = Error.DATA_DECRYPTION_FAILURE;
                finishWithProtocolError(error.getCode(), error.getDescription(), e.getMessage());
                errorMessage = SdkErrorMessage.create(transactionContext, error, e.getMessage());
            } catch (WrappedException e) {
                Error error = Error.MESSAGE_NOT_RECOGNISED;
                finishWithError(error.getCode(), error.getDescription());
                errorMessage = SdkErrorMessage.create(transactionContext, error, getString(R.string.msg_invalid_formatted));
            } catch (Exception e) {
                Error error = Error.GENERIC_SDK_ERROR;
                forwardError(error.getCode(), error.getDescription());
                errorMessage = SdkErrorMessage.create(transactionContext, error, e.getMessage());
            }

            // The report is sent after the finishing broadcast, with at most one report per reply.
            if (errorMessage != null) {
                NetworkTasks.sendRequest(errorMessage);
            }

            dismissProgressDialog();
        }

        @Override
        public void onFailure(Exception e) {
            dismissProgressDialog();
            Error error;
            // Only I/O failures count as connection failures; everything else becomes a generic
            // SDK error.
            if (e instanceof IOException) {
                error = Error.SYSTEM_CONNECTION_FAILURE;
            } else {
                error = Error.GENERIC_SDK_ERROR;
            }

            forwardError(error.getCode(), error.getDescription());
            SdkErrorMessage errorMessage = SdkErrorMessage.create(transactionContext, error, e.getMessage());
            NetworkTasks.sendRequest(errorMessage);
        }
    }

    public class ChallengeFragmentCallbacks implements BaseChallengeFragment.ChallengeFragmentListener {
        /**
         * The UI type is fixed when the fragment is created, so each callback knows which kind of
         * entry its fragment collects.
         */
        final UIType uiType;

        public ChallengeFragmentCallbacks(UIType uiType) {
            this.uiType = uiType;
        }

        @Override
        public void onResult(String result) {
            // Submitting after the deadline ends the flow with a timeout instead of sending the
            // entry.
            if (transactionContext.getDeadline() < System.currentTimeMillis()) {
                timeoutHandler.onTimeout();
            } else {
                showProgressDialog();
                ChallengeRequestMessage request = ChallengeRequestMessage.fromTransaction(transactionContext);
                if (uiType == UIType.OOB) {
                    // Out-of-band steps send only the continue flag; the fragment's result is not
                    // sent.
                    request.setOobContinue(Boolean.TRUE);
                } else if (uiType == UIType.HTML) {
                    request.setChallengeHtmlDataEntry(result);
                } else {
                    request.setChallengeDataEntry(result);
                }
                NetworkTasks.postChallenge(request, resultCallback);
            }
        }

        @Override
        public void onResend() {
            showProgressDialog();
            ChallengeRequestMessage request = ChallengeRequestMessage.fromTransaction(transactionContext);
            // Resend repeats the current step, and its reply takes the same resultCallback path.
            request.setResendChallenge("Y");
            NetworkTasks.postChallenge(request, resultCallback);
        }
    }

    public abstract class ResultCallbackBase implements NetworkTasks.NetworkCallback {
        @Override
        public void onTimeout(Exception ex) {
            // A network timeout is reported as a runtime error, which is distinct from the
            // deadline timeout that TimeoutHandler.onTimeout reports.
            timeoutHandler.onRuntimeError();
        }

        @Override
        public void onSuccess(String message, String acsContentType) {
            // By default a reply is passed to onError with no code or description, and onError
            // does nothing unless overridden. ResultCallbackImpl overrides onSuccess instead.
            onError(null, null);
        }

        @Override
        public void onFailure(Exception e) {
            onException(e);
        }

        public void onException(Exception ex) {
        }

        public void onError(String errorCode, String errorDescription) {
        }
    }

    /**
     * These static helpers let other classes reach the private cancel, progress-dialog and
     * alert-dialog members.
     */
    public static void cancelChallengeOf(ChallengeFlowActivity activity, ChallengeCancelEnumeration cancelReason) {
        activity.cancelChallenge(cancelReason);
    }

    public static void dismissProgressDialogOf(ChallengeFlowActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void setAlertDialog(ChallengeFlowActivity activity, AlertDialog alertDialog) {
        activity.alertDialog = alertDialog;
    }

    public static AlertDialog getAlertDialog(ChallengeFlowActivity activity) {
        return activity.alertDialog;
    }


    public class TimeoutHandler {
        /**
         * A deadline expiry finishes the flow with TIMEOUT and no error code.
         */
        public void onTimeout() {
            dismissAllDialogs();
            finishWithStatus(TransactionStatus.TIMEOUT);
            sendTimeoutError(Error.TRANSACTION_TIMED_OUT.getDescription());
        }

        /**
         * Used for network timeouts: it finishes with RUNTIME_ERROR plus a connection-failure code
         * and message.
         */
        public void onRuntimeError() {
            dismissAllDialogs();
            finishWithStatus(TransactionStatus.RUNTIME_ERROR);
            sendTimeoutError("Timeout occurred!");
        }

        private void finishWithStatus(TransactionStatus status) {
            Intent intent = new Intent("challengesFinished");
            intent.putExtra("result", status.toString());
            if (status == TransactionStatus.RUNTIME_ERROR) {
                intent.putExtra("msg", "Timeout occurred!");
                intent.putExtra("error_code", Error.SYSTEM_CONNECTION_FAILURE.getCode());
            }
            LocalBroadcastManager.getInstance(ChallengeFlowActivity.this).sendBroadcast(intent);
            finish();
        }

        /**
         * Both timeout paths report TRANSACTION_TIMED_OUT to the server; only the description
         * differs.
         */
        private void sendTimeoutError(String description) {
            NetworkTasks.sendRequest(SdkErrorMessage.create(transactionContext, Error.TRANSACTION_TIMED_OUT, description));
        }
    }
}
