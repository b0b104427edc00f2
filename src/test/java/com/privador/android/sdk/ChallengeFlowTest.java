/*
 * End-to-end tests of the 3-D Secure challenge flow against AcsServer, a local HTTPS ACS. prepare
 * initializes the SDK, creates a transaction, and has the ACS authenticate its AReq data, which
 * yields the challenge parameters. start passes these to doChallenge from a host activity, catches
 * the intent it starts, and builds ChallengeFlowActivity from it. Answers arrive asynchronously,
 * so awaitScreen, awaitOutcome and awaitErrorSent idle the main looper and sleep in a loop. Each
 * test then works the screen's controls and checks both the outcome Receiver recorded and what the
 * ACS recorded: transaction status, cancel indicator and Erro codes.
 */
package com.privador.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Base64;
import java.util.Collections;
import java.util.UUID;

import org.garmeza.threeds.core.AuthenticationRequestParameters;
import org.garmeza.threeds.core.ChallengeParameters;
import org.garmeza.threeds.core.ChallengeStatusReceiver;
import org.garmeza.threeds.core.CompletionEvent;
import org.garmeza.threeds.core.ErrorMessage;
import org.garmeza.threeds.core.ProtocolErrorEvent;
import org.garmeza.threeds.core.RuntimeErrorEvent;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.exceptions.InvalidInputException;
import org.garmeza.threeds.core.ui.ButtonCustomization;
import org.garmeza.threeds.core.ui.ButtonType;
import org.garmeza.threeds.core.ui.LabelCustomization;
import org.garmeza.threeds.core.ui.TextBoxCustomization;
import org.garmeza.threeds.core.ui.ToolbarCustomization;
import org.garmeza.threeds.core.ui.UiCustomization;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGradientDrawable;

import acs.AcsServer;

@RunWith(RobolectricTestRunner.class)
public class ChallengeFlowTest {
    /**
     * Records which callback fired and its event; outcome stays null until then, which is what the
     * polling loops wait on, and a later call overwrites an earlier one.
     */
    static final class Receiver implements ChallengeStatusReceiver {
        String outcome;
        CompletionEvent completion;
        ProtocolErrorEvent protocolError;
        RuntimeErrorEvent runtimeError;

        @Override
        public void completed(CompletionEvent e) {
            outcome = "completed";
            completion = e;
        }

        @Override
        public void cancelled() {
            outcome = "cancelled";
        }

        @Override
        public void timedout() {
            outcome = "timedout";
        }

        @Override
        public void protocolError(ProtocolErrorEvent e) {
            outcome = "protocolError";
            protocolError = e;
        }

        @Override
        public void runtimeError(RuntimeErrorEvent e) {
            outcome = "runtimeError";
            runtimeError = e;
        }
    }

    Receiver receiver;
    AcsServer acs;
    ChallengeParameters parameters;
    Intent intent;
    AcsServer.Challenge challenge;
    AuthenticationRequestParameters areq;
    ChallengeFlowActivity activity;

    @After
    public void stopAcs() {
        // acs is still null when a test fails before prepare.
        if (acs != null) {
            acs.close();
        }
    }

    /**
     * The app's side up to the challenge: an initialized SDK, a transaction whose AReq data the
     * ACS stand-in gets, and doChallenge with the ARes's challenge parameters. Runs the activity
     * doChallenge started and returns its first screen.
     */
    BaseChallengeFragment start(String uiType, UiCustomization ui) throws Exception {
        Transaction transaction = prepare(uiType, ui);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 5 is the timeout given to doChallenge; a later test shows that 4 is refused.
        transaction.doChallenge(host, parameters, receiver, 5);
        // Robolectric records startActivity without launching anything, so the flow activity is
        // built from the recorded intent.
        intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ChallengeFlowActivity.class, intent).setup().get();
        // null as previous lets any first screen with a view count.
        return awaitScreen(null);
    }

    Transaction prepare(String uiType, UiCustomization ui) throws Exception {
        // Tests that start more than once close the previous ACS here, so only the latest server
        // is left for stopAcs.
        if (acs != null) {
            acs.close();
        }
        acs = new AcsServer(uiType);
        receiver = new Receiver();
        // A fresh EC key pair serves as the directory server key; its public JWK and the CA
        // certificate go into the SDK's config.
        KeyPair ds = TestKeys.keyPair("EC");
        NdsThreeDSSDK sdk = new NdsThreeDSSDK(RuntimeEnvironment.getApplication(),
                NdsThreeDSSDKTest.config("A000000004", TestKeys.publicJwk(ds), TestKeys.CA_CERTIFICATE), "en", ui);
        NdsThreeDSSDKTest.Callback callback = new NdsThreeDSSDKTest.Callback();
        sdk.initialize(callback);
        // initialize reports through the callback, so the test waits for it before asking for the
        // service.
        NdsThreeDSSDKTest.awaitCallback(callback);
        Transaction transaction = sdk.getThreeDSService().createTransaction("A000000004", "2.1.0");
        areq = transaction.getAuthenticationRequestParameters();
        // One random id goes to both the ACS and the challenge parameters, so the two sides agree
        // on it.
        String threeDSServerTransID = UUID.randomUUID().toString();
        // The ACS receives the SDK's transaction id, ephemeral public key and reference number,
        // and answers with its own transaction id and the signed content the SDK checks in
        // doChallenge.
        challenge = acs.authenticate(areq.sdkTransactionID, areq.sdkEphemeralPublicKey, areq.sdkReferenceNumber, threeDSServerTransID);
        parameters = new ChallengeParameters();
        parameters.acsTransactionID = challenge.acsTransID;
        parameters.threeDSServerTransactionID = threeDSServerTransID;
        parameters.acsSignedContent = challenge.acsSignedContent;
        return transaction;
    }

    /** Runs the main looper until a screen other than previous is shown, for at most 20 s. */
    BaseChallengeFragment awaitScreen(BaseChallengeFragment previous) throws InterruptedException {
        // 2000 rounds of 10 ms give the 20 s bound.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseChallengeFragment shown = activity.challengeFragment;
            // A screen counts only when it is a different fragment from previous and its view
            // exists, since challengeFragment keeps the old one until the next replaces it.
            if (shown != null && shown != previous && shown.getView() != null) {
                return shown;
            }
            // Fails at once when the flow has ended, instead of waiting the full 20 s for a screen
            // that will not come.
            if (receiver.outcome != null) {
                fail("the challenge ended: " + receiver.outcome);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no new screen");
    }

    /** Runs the main looper until the receiver has been told the outcome, for at most 20 s. */
    String awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 2000 && receiver.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The flow must close its activity whenever it reports an outcome; if none came, the null
        // returned fails the caller's comparison.
        assertTrue(activity.isFinishing());
        return receiver.outcome;
    }

    /** Runs the main looper until the ACS has received an Erro with the code, for at most 20 s. */
    void awaitErrorSent(String code) throws InterruptedException {
        for (int i = 0; i < 2000 && !challenge.errorCodes().contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Equality with a one-element list also proves that no other Erro code was sent.
        assertEquals(Collections.singletonList(code), challenge.errorCodes());
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void submitCode(BaseChallengeFragment screen, String code) {
        ((EditText) screen.getView().findViewById(R.id.editText)).setText(code);
        // The code is put in the text box before the click, so the CReq carries it.
        screen.getView().findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void textChallengeTakesANewAttemptAResendAndEndsWithTheRightCode() throws Exception {
        BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
        assertTrue(screen instanceof ThreeDsTextFragment);
        assertEquals("Confirm your payment", text(screen.getView(), R.id.info_header));
        // The warning icon is hidden on the first screen and must show after a wrong answer.
        assertEquals(View.GONE, screen.getView().findViewById(R.id.warning_icon).getVisibility());
        assertNotNull(((ImageView) screen.getView().findViewById(R.id.issuer_img)).getDrawable());
        assertNotNull(((ImageView) screen.getView().findViewById(R.id.payment_system_img)).getDrawable());
        // A CReq carries the message's elements only.
        assertFalse(JsonParser.parseString(ChallengeRequestMessage.fromTransaction(screen.transactionData).toJson())
                .getAsJsonObject().has("logger"));

        // A wrong code must bring a new screen rather than end the flow; the new text reports the
        // tries left.
        submitCode(screen, "wrong");
        screen = awaitScreen(screen);
        assertTrue(text(screen.getView(), R.id.info_text), text(screen.getView(), R.id.info_text).startsWith("That was not right. 2 tries left."));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.warning_icon).getVisibility());

        ((Button) screen.getView().findViewById(R.id.resend_btn)).performClick();
        screen = awaitScreen(screen);
        assertTrue(text(screen.getView(), R.id.info_text).startsWith("We sent you a new code."));

        // challenge.code() is the answer the ACS accepts, still valid after the resend.
        submitCode(screen, challenge.code());
        assertEquals("completed", awaitOutcome());
        assertEquals("Y", receiver.completion.transactionStatus);
        // The completion names the same transaction as the AReq data, and the ACS recorded Y as
        // well.
        assertEquals(areq.sdkTransactionID, receiver.completion.sdkTransactionID);
        assertEquals("Y", challenge.transStatus());
    }

    @Test
    public void singleSelectChallengeEndsWithTheRightOption() throws Exception {
        SingleSelectFragment screen = (SingleSelectFragment) start(AcsServer.SINGLE_SELECT, new UiCustomization());
        assertEquals(4, screen.radioGroup.getChildCount());
        // Submitting with no option chosen must raise an alert.
        screen.getView().findViewById(R.id.submit_btn).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Options are found by their tags, which hold the option values; the first right one is
        // chosen.
        screen.radioGroup.findViewWithTag(challenge.rightOptions().get(0)).performClick();
        screen.getView().findViewById(R.id.submit_btn).performClick();
        assertEquals("completed", awaitOutcome());
        assertEquals("Y", receiver.completion.transactionStatus);
    }

    @Test
    public void multiSelectChallengeEndsWithTheRightOptions() throws Exception {
        ThreeDsMultiSelectFragment screen = (ThreeDsMultiSelectFragment) start(AcsServer.MULTI_SELECT, new UiCustomization());
        assertEquals(4, screen.checkBoxes.size());
        for (CheckBox box : screen.checkBoxes) {
            // Each box is set from whether its tag is a right option, so the wrong ones are
            // cleared too.
            box.setChecked(challenge.rightOptions().contains(box.getTag()));
        }
        screen.getView().findViewById(R.id.submit_btn).performClick();
        assertEquals("completed", awaitOutcome());
        assertEquals("Y", receiver.completion.transactionStatus);
    }

    @Test
    public void outOfBandChallengeEndsWithContinueOnceApprovedInTheBankingApp() throws Exception {
        BaseChallengeFragment screen = start(AcsServer.OOB, new UiCustomization());
        assertTrue(screen instanceof OutOfBandFragment);
        assertEquals("Continue", text(screen.getView(), R.id.continue_btn));
        // The approval is recorded at the ACS before Continue is pressed, so the CReq that
        // Continue sends finds it.
        challenge.approveInBankingApp();
        screen.getView().findViewById(R.id.continue_btn).performClick();
        assertEquals("completed", awaitOutcome());
        assertEquals("Y", receiver.completion.transactionStatus);
    }

    @Test
    public void htmlChallengeSendsTheFormOfTheChallengeUrl() throws Exception {
        BaseChallengeFragment screen = start(AcsServer.HTML, new UiCustomization());
        assertEquals(ChallengeFragment.class, screen.getClass());
        WebView webView = screen.getView().findViewById(R.id.web_view);
        // The HTML loaded into the WebView must hold the form's target URL.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("https://emv3ds/challenge"));
        // Calling the client with that URL plus an otp query acts as the form being submitted; the
        // completed outcome shows that the answer reached the ACS.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://emv3ds/challenge?otp=" + challenge.code());
        assertEquals("completed", awaitOutcome());
        assertEquals("Y", receiver.completion.transactionStatus);
    }

    @Test
    public void cancelFromTheToolbarOrWithBackEndsInCancelledAndTellsTheAcs() throws Exception {
        // Both ways of cancelling run with a fresh ACS and receiver each, since start calls
        // prepare.
        for (boolean back : new boolean[]{false, true}) {
            start(AcsServer.TEXT, new UiCustomization());
            if (back) {
                activity.onBackPressed();
            } else {
                activity.cancelButton.performClick();
            }
            assertEquals("cancelled", awaitOutcome());
            // The ACS must have received the cancel indicator 01 and recorded N.
            assertEquals("01", challenge.challengeCancel());
            assertEquals("N", challenge.transStatus());
        }

        // The receiver is gone now: a challenge screen started again finds the app's state lost.
        activity = Robolectric.buildActivity(ChallengeFlowActivity.class, intent).setup().get();
        // The flow activity rebuilt from the last intent, after its receiver was already told,
        // must show the lost-state dialog.
        AlertDialog dialog = ChallengeFlowActivity.getAlertDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_title_app_lost_state), shadowOf(dialog).getTitle().toString());
        // The 403 Erro goes to the ACS of the last round.
        awaitErrorSent("403");
    }

    @Test
    public void anAnswerAfterTheDeadlineEndsInTimedoutAndAnErro402() throws Exception {
        BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
        // The five minutes given to doChallenge have passed.
        screen.transactionData.setDeadline(System.currentTimeMillis() - 1);
        // The right code is sent after the deadline has passed.
        submitCode(screen, challenge.code());
        assertEquals("timedout", awaitOutcome());
        awaitErrorSent("402");
        // The late answer leaves the ACS with no status set.
        assertNull(challenge.transStatus());
    }

    @Test
    public void aTamperedCResEndsInProtocolErrorAndAnErro302() throws Exception {
        BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
        // Only the next CRes is altered, so the one answer sent is the one the SDK rejects.
        acs.tamperNextResponse();
        submitCode(screen, "wrong");
        assertEquals("protocolError", awaitOutcome());
        // The cast reads the code from the event's error message; the same code must also reach
        // the ACS as an Erro.
        ErrorMessage error = (ErrorMessage) receiver.protocolError.errorMessage;
        assertEquals("302", error.errorCode);
        assertEquals(areq.sdkTransactionID, receiver.protocolError.sdkTransactionID);
        awaitErrorSent("302");
    }

    @Test
    public void anAcsThatDoesNotAnswerOrIsGoneEndsInRuntimeError() throws Exception {
        // An empty JSON answer is a message not recognised.
        HttpsServer empty = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // The server uses the same TLS context as AcsServer, so the connection works and only the
        // empty answer differs from a working ACS.
        empty.setHttpsConfigurator(new HttpsConfigurator(AcsServer.sslContext()));
        empty.createContext("/challenge", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A length of -1 means no body at all: a 200 with a JSON content type and nothing
            // after it, which must end in 101.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
            // Only this transaction's ACS URL is moved, so the same flow sends its CReq here.
            screen.transactionData.setAcsUrl("https://127.0.0.1:" + empty.getAddress().getPort() + "/challenge");
            submitCode(screen, challenge.code());
            assertEquals("runtimeError", awaitOutcome());
            assertEquals("101", receiver.runtimeError.errorCode);
        } finally {
            empty.stop(0);
        }

        // The socket takes connections into its backlog but never reads or answers, so no TLS
        // handshake completes; that must end in 405.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
            screen.transactionData.setAcsUrl("https://127.0.0.1:" + silent.getLocalPort() + "/challenge");
            submitCode(screen, challenge.code());
            assertEquals("runtimeError", awaitOutcome());
            assertEquals("405", receiver.runtimeError.errorCode);
        }

        BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
        // With the ACS closed, nothing listens at the URL, which must also give 405.
        acs.close();
        submitCode(screen, challenge.code());
        assertEquals("runtimeError", awaitOutcome());
        assertEquals("405", receiver.runtimeError.errorCode);
    }

    @Test
    public void doChallengeRefusesAShortTimeoutBadSignedContentAndAnotherSdkKey() throws Exception {
        Transaction transaction = prepare(AcsServer.TEXT, new UiCustomization());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A timeout of 4 fails at once with InvalidInputException.
        assertThrows(InvalidInputException.class, () -> transaction.doChallenge(host, parameters, receiver, 4));

        // The ACS's content with another acsURL put in on the way, its header and signature kept.
        String[] jws = parameters.acsSignedContent.split("\\.");
        // The payload between the two dots is decoded, its ACS URL replaced and encoded again,
        // while header and signature stay as they were, so the signature no longer matches the
        // payload.
        String altered = jws[0] + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(new String(Base64.getUrlDecoder()
                .decode(jws[1]), StandardCharsets.UTF_8).replace(acs.url(), "https://127.0.0.1:1/challenge").getBytes(StandardCharsets.UTF_8)) + "." + jws[2];
        // Three contents to refuse: text that is not a JWS, a valid one the ACS signed for another
        // ephemeral key, and the altered one.
        String[] signedContents = {"not a JWS",
                acs.authenticate(areq.sdkTransactionID, TestKeys.publicJwk(TestKeys.keyPair("EC")),
                        areq.sdkReferenceNumber, parameters.threeDSServerTransactionID).acsSignedContent, altered};
        for (String signedContent : signedContents) {
            receiver = new Receiver();
            parameters.acsSignedContent = signedContent;
            transaction.doChallenge(host, parameters, receiver, 5);
            // The outcome is read right after doChallenge without polling, so the error must be
            // reported within the call.
            assertEquals("runtimeError", receiver.outcome);
            assertEquals("302", receiver.runtimeError.errorCode);
        }
        // None of the refusals may start the challenge activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theUiCustomizationIsAppliedToTheScreens() throws Exception {
        UiCustomization ui = new UiCustomization();
        ui.toolbarCustomization = new ToolbarCustomization();
        ui.toolbarCustomization.headerText = "Pay safely";
        ui.toolbarCustomization.setTextColor("#FF0000");
        ui.labelCustomization = new LabelCustomization();
        ui.labelCustomization.setTextColor("#00FF00");
        ui.labelCustomization.setHeadingTextColor("#0000FF");
        ui.textBoxCustomization = new TextBoxCustomization();
        ui.textBoxCustomization.setBorderWidth(3);
        ui.textBoxCustomization.setBorderColor("#123456");
        // Each button type gets its own background, and all share yellow text.
        String[][] buttons = {{"SUBMIT", "#112233"}, {"RESEND", "#445566"}, {"CANCEL", "#778899"}};
        for (String[] button : buttons) {
            ButtonCustomization customization = new ButtonCustomization();
            customization.setBackgroundColor(button[1]);
            customization.setTextColor("#FFFF00");
            ui.buttonCustomizations.put(ButtonType.valueOf(button[0]), customization);
        }

        View screen = start(AcsServer.TEXT, ui).getView();
        assertEquals("Pay safely", activity.getActionBarTitle().getText().toString());
        // Color.RED, BLUE and GREEN equal the hex colors set above, so the constants can be
        // compared directly.
        assertEquals(Color.RED, activity.getActionBarTitle().getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) screen.findViewById(R.id.info_header)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) screen.findViewById(R.id.info_text)).getCurrentTextColor());
        // The text box background is expected to be a GradientDrawable whose stroke carries width
        // 3 and the border color.
        ShadowGradientDrawable textBox = shadowOf((GradientDrawable) screen.findViewById(R.id.editText).getBackground());
        assertEquals(3, textBox.getStrokeWidth());
        assertEquals(Color.parseColor("#123456"), textBox.getStrokeColor());
        assertButton("#112233", screen.findViewById(R.id.submit_btn));
        assertButton("#445566", screen.findViewById(R.id.resend_btn));
        // The toolbar's cancel button takes the CANCEL customization.
        assertButton("#778899", activity.cancelButton);

        // A second flow with a multi-select screen checks that the same settings reach its resend
        // button and its check-box labels.
        ThreeDsMultiSelectFragment select = (ThreeDsMultiSelectFragment) start(AcsServer.MULTI_SELECT, ui);
        assertButton("#445566", select.getView().findViewById(R.id.resend_btn));
        assertEquals(Color.GREEN, select.checkBoxes.get(0).getCurrentTextColor());
    }

    static void assertButton(String background, View button) {
        // getLastSetColor is the fill color last given to the drawable, so a later recoloring
        // would show here.
        assertEquals(Color.parseColor(background), shadowOf((GradientDrawable) button.getBackground()).getLastSetColor());
        assertEquals(Color.YELLOW, ((Button) button).getCurrentTextColor());
    }
}
