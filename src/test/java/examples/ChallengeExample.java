/*
 * Walks a 3DS challenge through the SDK against a local ACS. The SDK is initialized with one
 * directory server, a transaction is created, and its AReq values get an ARes from AcsServer. The
 * challenge is then started, the screen the SDK asked for is opened, and the ACS's code is typed
 * and submitted. Every SDK callback writes its text into outcome, and idleUntil pumps the main
 * looper until a step's condition holds, so each phase waits for the one before.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.privador.android.sdk.ChallengeFlowActivity;
import com.privador.android.sdk.NdsThreeDSSDK;
import com.privador.android.sdk.PrivaDorServiceInitializationCallback;
import com.privador.android.sdk.R;
import com.privador.android.sdk.TestKeys;

import java.util.UUID;

import org.garmeza.threeds.core.AuthenticationRequestParameters;
import org.garmeza.threeds.core.ChallengeParameters;
import org.garmeza.threeds.core.ChallengeStatusReceiver;
import org.garmeza.threeds.core.CompletionEvent;
import org.garmeza.threeds.core.ConfigParameters;
import org.garmeza.threeds.core.DirectoryServer;
import org.garmeza.threeds.core.ProtocolErrorEvent;
import org.garmeza.threeds.core.RuntimeErrorEvent;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.ui.UiCustomization;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import acs.AcsServer;

/** The app's side of a 3DS challenge: doChallenge, the cardholder types the code, the outcome. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeExample {
    /**
     * One-slot holder written by both the initialization and challenge callbacks and read by the
     * idleUntil conditions; null means no callback has fired since the last reset.
     */
    final String[] outcome = new String[1];

    /**
     * Tries at most 3000 times with 10 ms sleeps, about 30 seconds in all, and returns on timeout
     * without failing, so the caller goes on with whatever state it finds.
     */
    void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        try (AcsServer acs = new AcsServer(AcsServer.TEXT)) {
            Activity app = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigParameters config = new ConfigParameters();
            // The directory server id registered here is the same one later passed to
            // createTransaction.
            config.directoryServers.put("A000000003", new DirectoryServer("A000000003", "ds-key-1",
                    TestKeys.publicJwk(TestKeys.keyPair("EC")), TestKeys.CA_CERTIFICATE));
            NdsThreeDSSDK sdk = new NdsThreeDSSDK(app, config, "en", new UiCustomization());
            sdk.initialize(new PrivaDorServiceInitializationCallback() {
                @Override
                public void onSuccess() {
                    outcome[0] = "initialized";
                }

                @Override
                public void onError(Exception e) {
                    outcome[0] = "failed: " + e;
                }
            });
            idleUntil(() -> outcome[0] != null);
            System.out.println("SDK: " + outcome[0]);
            // Cleared so that the challenge wait further down does not return early on the
            // initialization text.
            outcome[0] = null;

            // The AReq data goes to the ACS (through the 3DS server and the directory server); its
            // ARes asks for a challenge and carries the challenge parameters.
            Transaction transaction = sdk.getThreeDSService().createTransaction("A000000003", "2.1.0");
            AuthenticationRequestParameters areq = transaction.getAuthenticationRequestParameters();
            // The 3DS server transaction id is made locally and given both to the ACS and to the
            // challenge parameters, so both sides use the same id.
            String threeDSServerTransID = UUID.randomUUID().toString();
            AcsServer.Challenge ares = acs.authenticate(areq.sdkTransactionID, areq.sdkEphemeralPublicKey,
                    areq.sdkReferenceNumber, threeDSServerTransID);
            ChallengeParameters parameters = new ChallengeParameters();
            parameters.threeDSServerTransactionID = threeDSServerTransID;
            parameters.acsTransactionID = ares.acsTransID;
            parameters.acsSignedContent = ares.acsSignedContent;

            // Each receiver method writes its own outcome text, so the final print shows which
            // path ended the challenge.
            transaction.doChallenge(app, parameters, new ChallengeStatusReceiver() {
                @Override
                public void completed(CompletionEvent e) {
                    outcome[0] = "completed, transStatus " + e.transactionStatus;
                }

                @Override
                public void cancelled() {
                    outcome[0] = "cancelled";
                }

                @Override
                public void timedout() {
                    outcome[0] = "timed out";
                }

                @Override
                public void protocolError(ProtocolErrorEvent e) {
                    outcome[0] = "protocol error";
                }

                @Override
                public void runtimeError(RuntimeErrorEvent e) {
                    outcome[0] = "runtime error " + e.errorCode + ": " + e.errorMessage;
                }
            }, 5);

            // Robolectric starts no activity by itself: run the challenge screen doChallenge asked for.
            ChallengeFlowActivity screen = Robolectric.buildActivity(ChallengeFlowActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // Waits until the code input exists before the header texts are read or the code is
            // typed.
            idleUntil(() -> screen.findViewById(R.id.editText) != null);
            System.out.println("Screen: " + ((TextView) screen.findViewById(R.id.info_header)).getText() + " / "
                    + ((TextView) screen.findViewById(R.id.info_text)).getText());

            // The cardholder types the code the ACS sent by SMS.
            ((EditText) screen.findViewById(R.id.editText)).setText(ares.code());
            // The click submits the typed code; the wait then ends once one of the receiver
            // methods has set outcome.
            screen.findViewById(R.id.submit_btn).performClick();
            idleUntil(() -> outcome[0] != null);
            System.out.println("Challenge: " + outcome[0]);
        }
    }
}
