/*
 * Runs one widget authentication against a 3DS backend server, with one directory server whose
 * public key is generated per run. The callbacks print the version-lookup and ARes results as they
 * arrive, and either the completion or the error callback ends the wait. The test idles the main
 * looper until one of those two has run or 30 s have passed, then closes the backend.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privador.android.sdk.TestKeys;
import com.solvolia.threeds.core.EMVDirectoryServer;
import com.solvolia.threeds.widget.Configuration;
import com.solvolia.threeds.widget.DsConfig;
import com.solvolia.threeds.widget.ThreeDSCallbacks;
import com.solvolia.threeds.widget.ThreeDSWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import threeds.ThreeDSBackendServer;

/** The app's side of the authentication widget: a frictionless 3DS authentication. */
@RunWith(RobolectricTestRunner.class)
public class ThreeDSWidgetExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The directory server the SDK encrypts the device data to (here a new EC P-256 key).
        String jwk = TestKeys.publicJwk(TestKeys.keyPair("EC"));
        List<EMVDirectoryServer> servers = new ArrayList<>();
        // Same directory server id as the backend below is created with, so the device data is
        // prepared for the server the backend handles.
        servers.add(new EMVDirectoryServer("A000000003", jwk, TestKeys.CA_CERTIFICATE));

        try (ThreeDSBackendServer backend = new ThreeDSBackendServer("A000000003")) {
            // One-slot flag written by the completed and error callbacks; the wait loop reads it.
            final boolean[] ended = new boolean[1];
            ThreeDSCallbacks callbacks = new ThreeDSCallbacks();
            // setAfter handlers only print the reply fields; they do not end the wait.
            callbacks.getSupportedVersions().setAfter(r -> System.out.println("init:      dsIdentifier " + r.dsIdentifier
                    + ", threeDSServerTransID " + r.threeDSServerTransID));
            callbacks.getAuthenticate().setAfter(r -> System.out.println("ARes:      transStatus " + r.transStatus
                    + ", sdkTransID " + r.sdkTransID));
            // Completion and error both set the flag, so the loop ends on either outcome.
            callbacks.getChallenge().setCompleted(m -> {
                System.out.println("completed: transStatus " + m.transStatus);
                ended[0] = true;
            });
            callbacks.getTransaction().setError(e -> {
                System.out.println("error:     " + e.errorDescription + " " + e.errorDetail);
                ended[0] = true;
            });

            // start only begins the flow; its results come back through the callbacks while the
            // loop below idles the main looper.
            new ThreeDSWidget(new Configuration(backend.getEndpoint(), activity, callbacks, new DsConfig(servers))).start();
            // The SDK and the backend answer on other threads; the callbacks come on the main thread.
            for (long end = System.currentTimeMillis() + 30000; !ended[0] && System.currentTimeMillis() < end; Thread.sleep(10)) {
                // Without this idle, the callbacks posted to the main looper would never run and
                // the loop would wait the full 30 s.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
