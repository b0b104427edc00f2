package com.privador.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.KeyPair;
import java.util.UUID;

import org.garmeza.threeds.core.AuthenticationRequestParameters;
import org.garmeza.threeds.core.ChallengeParameters;
import org.garmeza.threeds.core.ChallengeStatusReceiver;
import org.garmeza.threeds.core.CompletionEvent;
import org.garmeza.threeds.core.ProtocolErrorEvent;
import org.garmeza.threeds.core.RuntimeErrorEvent;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.ui.UiCustomization;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import acs.AcsServer;

@RunWith(RobolectricTestRunner.class)
public class ChallengeFlowTest {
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

    final Receiver receiver = new Receiver();
    AcsServer acs;
    AcsServer.Challenge challenge;
    AuthenticationRequestParameters areq;
    ChallengeFlowActivity activity;

    @After
    public void stopAcs() {
        if (acs != null) {
            acs.close();
        }
    }

    /**
     * The app's side up to the challenge: an initialized SDK, a transaction whose AReq data the
     * ACS stand-in gets, and doChallenge with the ARes's challenge parameters. Returns the
     * activity doChallenge started, with its first screen shown.
     */
    BaseChallengeFragment start(String uiType, UiCustomization ui) throws Exception {
        acs = new AcsServer(uiType);
        KeyPair ds = NdsThreeDSSDKTest.keyPair("EC");
        NdsThreeDSSDK sdk = new NdsThreeDSSDK(RuntimeEnvironment.getApplication(),
                NdsThreeDSSDKTest.config("A000000004", NdsThreeDSSDKTest.publicJwk(ds), NdsThreeDSSDKTest.CA_CERTIFICATE), "en", ui);
        NdsThreeDSSDKTest.Callback callback = new NdsThreeDSSDKTest.Callback();
        sdk.initialize(callback);
        NdsThreeDSSDKTest.awaitCallback(callback);
        Transaction transaction = sdk.getThreeDSService().createTransaction("A000000004", "2.1.0");
        areq = transaction.getAuthenticationRequestParameters();
        String threeDSServerTransID = UUID.randomUUID().toString();
        challenge = acs.authenticate(areq.sdkTransactionID, areq.sdkEphemeralPublicKey, areq.sdkReferenceNumber, threeDSServerTransID);

        ChallengeParameters parameters = new ChallengeParameters();
        parameters.acsTransactionID = challenge.acsTransID;
        parameters.threeDSServerTransactionID = threeDSServerTransID;
        parameters.acsSignedContent = challenge.acsSignedContent;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        transaction.doChallenge(host, parameters, receiver, 5);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ChallengeFlowActivity.class, intent).setup().get();
        return awaitScreen(null);
    }

    /** Runs the main looper until a screen other than previous is shown, for at most 20 s. */
    BaseChallengeFragment awaitScreen(BaseChallengeFragment previous) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseChallengeFragment shown = activity.challengeFragment;
            if (shown != null && shown != previous && shown.getView() != null) {
                return shown;
            }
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
        assertTrue(activity.isFinishing());
        return receiver.outcome;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void submitCode(BaseChallengeFragment screen, String code) {
        ((EditText) screen.getView().findViewById(R.id.editText)).setText(code);
        screen.getView().findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void textChallengeTakesANewAttemptAResendAndEndsWithTheRightCode() throws Exception {
        BaseChallengeFragment screen = start(AcsServer.TEXT, new UiCustomization());
        assertTrue(screen instanceof ThreeDsTextFragment);
        assertEquals("Confirm your payment", text(screen.getView(), R.id.info_header));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.warning_icon).getVisibility());

        submitCode(screen, "wrong");
        screen = awaitScreen(screen);
        assertTrue(text(screen.getView(), R.id.info_text), text(screen.getView(), R.id.info_text).startsWith("That was not right. 2 tries left."));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.warning_icon).getVisibility());

        ((Button) screen.getView().findViewById(R.id.resend_btn)).performClick();
        screen = awaitScreen(screen);
        assertTrue(text(screen.getView(), R.id.info_text).startsWith("We sent you a new code."));

        submitCode(screen, challenge.code());
        assertEquals("completed", awaitOutcome());
        assertEquals("Y", receiver.completion.transactionStatus);
        assertEquals(areq.sdkTransactionID, receiver.completion.sdkTransactionID);
        assertEquals("Y", challenge.transStatus());
    }
}
