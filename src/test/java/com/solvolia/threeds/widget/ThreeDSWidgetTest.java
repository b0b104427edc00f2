/*
 * Runs ThreeDSWidget end to end under Robolectric against a ThreeDSBackendServer and, for
 * challenges, an AcsServer. start builds a Configuration whose callbacks record every report into
 * an Outcome, starts the widget, and pumps the main looper until the flow ends or launches the
 * challenge screen. challengeScreen builds ChallengeFlowActivity from the launched intent, so a
 * test can type a code, press back or break the ACS. await then waits for the final callback.
 * Servers are kept in fields so stopBackend can close them after each test.
 */
package com.solvolia.threeds.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.privador.android.sdk.ChallengeFlowActivity;
import com.privador.android.sdk.R;
import com.privador.android.sdk.TestKeys;

import com.solvolia.nudetect.AuthenticationResponse;
import com.solvolia.nudetect.SupportedVersionsResponse;
import com.solvolia.nudetect.TransactionStatus;
import com.solvolia.nudetect.WidgetOutcomeMessage;
import com.solvolia.threeds.core.EMVDirectoryServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import acs.AcsServer;
import threeds.ThreeDSBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ThreeDSWidgetTest {
    static final String DS_ID = "A000000003";
    static final String CA_CERTIFICATE = TestKeys.CA_CERTIFICATE;

    ThreeDSBackendServer backend;
    AcsServer acs;

    /** What the widget reported through its callbacks. */
    static final class Outcome {
        Activity host;
        SupportedVersionsResponse versions;
        AuthenticationResponse ares;
        ThreeDSResponse response;
        WidgetOutcomeMessage completed;
        com.solvolia.nudetect.Error error;

        /**
         * Either final callback ends the flow; launching the challenge screen does not.
         */
        boolean ended() {
            return completed != null || error != null;
        }
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.close();
        }
        if (acs != null) {
            acs.close();
        }
    }

    /** A directory server with a new EC P-256 public key. */
    static EMVDirectoryServer directoryServer(String id) throws Exception {
        // Every call makes a new key pair and keeps only its public JWK.
        return new EMVDirectoryServer(id, TestKeys.publicJwk(TestKeys.keyPair("EC")), CA_CERTIFICATE);
    }

    /** Starts the widget and runs the main looper until it reports an outcome or starts a challenge. */
    static Outcome start(String endpoint, EMVDirectoryServer server, long timeout) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        outcome.host = activity;
        ThreeDSCallbacks callbacks = new ThreeDSCallbacks();
        // Each hook stores its stage's result, so a field still null afterwards shows the flow
        // ended before that stage.
        callbacks.getSupportedVersions().setAfter(r -> outcome.versions = r);
        callbacks.getAuthenticate().setAfter(r -> outcome.ares = r);
        callbacks.getHttpConnection().setAfter(r -> outcome.response = r);
        callbacks.getChallenge().setCompleted(m -> outcome.completed = m);
        callbacks.getTransaction().setError(e -> outcome.error = e);
        List<EMVDirectoryServer> servers = new ArrayList<>();
        servers.add(server);
        Configuration configuration = new Configuration(endpoint, activity, callbacks, new DsConfig(servers));
        // Most tests pass 30; backendFailuresEndInTheErrorCallback passes 1 to provoke the
        // backend's refusal.
        configuration.setTimeout(timeout);

        new ThreeDSWidget(configuration).start();
        // peekNextStartedActivity leaves the intent queued, so challengeScreen can still take it.
        await(outcome, () -> outcome.ended() || shadowOf(activity).peekNextStartedActivity() != null);
        return outcome;
    }

    static void await(Outcome outcome, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idles the main looper until done holds or 30 seconds pass, sleeping 10 ms between
        // passes; the assert then fails the test on timeout instead of hanging.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the widget went on", done.getAsBoolean());
    }

    /** The challenge screen the widget started, once its first CRes is shown. */
    static ChallengeFlowActivity challengeScreen(Outcome outcome) throws InterruptedException {
        // getNextStartedActivity removes the intent, so each start can feed only one
        // challengeScreen call.
        Intent intent = shadowOf(outcome.host).getNextStartedActivity();
        ChallengeFlowActivity screen = Robolectric.buildActivity(ChallengeFlowActivity.class, intent).setup().get();
        // The screen counts as ready once the text field exists, that is once the first CRes is
        // shown; an ended flow also stops the wait.
        await(outcome, () -> outcome.ended() || screen.findViewById(R.id.editText) != null);
        return screen;
    }

    static void submitCode(ChallengeFlowActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.editText)).setText(code);
        // The text is set before the click so the submit handler reads the entered code.
        screen.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void frictionlessAuthenticationCompletes() throws Exception {
        backend = new ThreeDSBackendServer(DS_ID);
        Outcome outcome = start(backend.getEndpoint(), directoryServer(DS_ID), 30);

        assertNull(outcome.error);
        assertEquals(DS_ID, outcome.versions.dsIdentifier);
        assertEquals(TransactionStatus.SUCCESS, outcome.ares.transStatus);
        assertEquals(TransactionStatus.SUCCESS, outcome.completed.transStatus);
        // The backend answers with a JSON content type, observed through the HTTP connection hook.
        assertEquals("application/json", outcome.response.getHeaders().get("Content-type"));
        // The backend's record for this 3DS server transaction holds the same SDK transaction id
        // the ARes carried.
        ThreeDSBackendServer.Transaction transaction = backend.getTransactions().get(outcome.versions.threeDSServerTransID.mValue);
        assertEquals(outcome.ares.sdkTransID.mValue, transaction.getSdkTransID());
    }

    @Test
    public void backendFailuresEndInTheErrorCallback() throws Exception {
        backend = new ThreeDSBackendServer(DS_ID);
        // Stripping /3ds leaves the server root, used to reach paths the backend does not serve as
        // 3DS requests.
        String root = backend.getEndpoint().replace("/3ds", "/");

        // A status other than 200: its body is the error's detail.
        Outcome notFound = start(root + "other", directoryServer(DS_ID), 30);
        assertEquals("Not found: /other", notFound.error.errorDetail);
        // A 200 body that isn't JSON.
        assertEquals("JSON decode failure.", start(root, directoryServer(DS_ID), 30).error.errorDetail);
        // An error in the body: the backend refuses a challenge time under five minutes.
        Outcome refused = start(backend.getEndpoint(), directoryServer(DS_ID), 1);
        assertEquals("Data element not in the required format", refused.error.errorDescription);
        assertEquals("sdkMaxTimeout", refused.error.errorDetail);
        // The flow stops at the refused request, so no ARes is reported.
        assertNull(refused.ares);
    }

    @Test
    public void missingDirectoryServerIdEndsInTheErrorCallback() throws Exception {
        // With no id given, the backend's reply lacks one and the widget reports it missing before
        // any versions callback.
        backend = new ThreeDSBackendServer(null);
        Outcome outcome = start(backend.getEndpoint(), directoryServer(DS_ID), 30);

        assertEquals("Directory Server ID is missing.", outcome.error.errorDetail);
        assertNull(outcome.versions);
        // The backend still recorded a transaction, so the failure comes after its reply, not
        // before the request.
        assertFalse(backend.getTransactions().isEmpty());
    }

    @Test
    public void sdkErrorsEndInTheErrorCallback() throws Exception {
        backend = new ThreeDSBackendServer(DS_ID);
        // The backend names a directory server the SDK wasn't given: createTransaction refuses it.
        Outcome unknown = start(backend.getEndpoint(), directoryServer("A000000004"), 30);
        assertEquals("Unknown directory server: " + DS_ID, unknown.error.errorDetail);
        // Versions were reported, so the refusal came after the backend's reply.
        assertNotNull(unknown.versions);
        // A directory server key that doesn't parse: initialization fails before the backend is asked.
        int asked = backend.getTransactions().size();
        Outcome broken = start(backend.getEndpoint(), new EMVDirectoryServer(DS_ID, "{}", CA_CERTIFICATE), 30);
        assertNotNull(broken.error.errorDetail);
        // An unchanged transaction count shows the backend was never called.
        assertEquals(asked, backend.getTransactions().size());
    }

    @Test
    public void challengeRunsAndReportsTheBackendsOutcome() throws Exception {
        acs = new AcsServer(AcsServer.TEXT);
        // The ACS is handed to the backend, so the ARes it returns requires a challenge there.
        backend = new ThreeDSBackendServer(DS_ID, acs);
        Outcome outcome = start(backend.getEndpoint(), directoryServer(DS_ID), 30);
        assertEquals(TransactionStatus.CHALLENGE_REQUIRED, outcome.ares.transStatus);
        ChallengeFlowActivity screen = challengeScreen(outcome);

        String acsTransID = outcome.ares.acsTransID.mValue;
        // The right code is read from the ACS's record of this challenge, so the submission
        // succeeds.
        submitCode(screen, acs.challenge(acsTransID).code());
        await(outcome, outcome::ended);
        assertNull(outcome.error);
        assertEquals(TransactionStatus.SUCCESS, outcome.completed.transStatus);
        // The final results carry the same ACS transaction id as the ARes.
        assertEquals(acsTransID, outcome.completed.resultsResponse.acsTransID.mValue);
        // The backend stored the outcome as Y.
        assertEquals("Y", backend.getTransactions().get(outcome.versions.threeDSServerTransID.mValue).getTransStatus());

        // The cardholder cancels: the app's final CRes says N, and the outcome carries the ACS's reason.
        Outcome cancelled = start(backend.getEndpoint(), directoryServer(DS_ID), 30);
        // Pressing back on the challenge screen is the cancellation; no code is entered.
        challengeScreen(cancelled).onBackPressed();
        await(cancelled, cancelled::ended);
        assertNull(cancelled.error);
        assertEquals(TransactionStatus.NOT_AUTHENTICATED, cancelled.completed.transStatus);
        assertEquals("01", cancelled.completed.resultsResponse.challengeCancel.mValue);
    }

    @Test
    public void challengeErrorsFromTheSdkEndInTheErrorCallback() throws Exception {
        acs = new AcsServer(AcsServer.TEXT);
        backend = new ThreeDSBackendServer(DS_ID, acs);

        // A CRes that fails its checks: a protocol error, with the code the SDK sent the ACS.
        Outcome tampered = start(backend.getEndpoint(), directoryServer(DS_ID), 30);
        ChallengeFlowActivity screen = challengeScreen(tampered);
        // The tamper is armed after the screen is shown, so only the CRes answering this
        // submission is altered and the submitted code does not matter.
        acs.tamperNextResponse();
        submitCode(screen, "123456");
        await(tampered, tampered::ended);
        assertNull(tampered.completed);
        assertEquals(acs.challenge(tampered.ares.acsTransID.mValue).errorCodes().get(0), tampered.error.errorCode.mValue);

        // The ACS can't be reached: a runtime error.
        Outcome unreachable = start(backend.getEndpoint(), directoryServer(DS_ID), 30);
        // The ACS is closed before the screen is built, so the screen's request to it fails;
        // challengeScreen returns once that error ends the flow.
        acs.close();
        challengeScreen(unreachable);
        await(unreachable, unreachable::ended);
        assertNull(unreachable.completed);
        assertNotNull(unreachable.error.errorDetail);
    }
}
