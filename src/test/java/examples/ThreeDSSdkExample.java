/*
 * Initializes the 3DS SDK with one directory server configured from a freshly generated key, waits
 * for the initialization callback by idling the main looper, then creates a transaction for the
 * same directory server id and prints its authentication request data. The directory server id
 * used in createTransaction has to match the key under which the server was put into the config
 * map.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privador.android.sdk.NdsThreeDSSDK;
import com.privador.android.sdk.PrivaDorServiceInitializationCallback;
import com.privador.android.sdk.TestKeys;


import org.garmeza.threeds.core.AuthenticationRequestParameters;
import org.garmeza.threeds.core.ConfigParameters;
import org.garmeza.threeds.core.DirectoryServer;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.ui.UiCustomization;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's side of the 3DS SDK: initialize, create a transaction, read the AReq data. */
@RunWith(RobolectricTestRunner.class)
public class ThreeDSSdkExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The directory server's public key (here a new EC P-256 key) as a JWK, and its root CA.
        String jwk = TestKeys.publicJwk(TestKeys.keyPair("EC"));
        ConfigParameters config = new ConfigParameters();
        // The map key and the DirectoryServer's own id are the same string, and "ds-key-1" is
        // passed as the key id alongside the JWK and CA certificate.
        config.directoryServers.put("A000000003", new DirectoryServer("A000000003", "ds-key-1", jwk, TestKeys.CA_CERTIFICATE));

        // Built with the activity, the config holding the directory server, the language "en" and
        // default UI customization.
        NdsThreeDSSDK sdk = new NdsThreeDSSDK(activity, config, "en", new UiCustomization());
        // A one-slot array lets the anonymous callback set the result from inside it; null means
        // no callback has run yet.
        final String[] outcome = new String[1];
        sdk.initialize(new PrivaDorServiceInitializationCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "initialized";
            }

            @Override
            public void onError(Exception error) {
                outcome[0] = "failed: " + error;
            }
        });
        // The device data is gathered on a thread of its own; the callback comes on the main thread.
        for (long end = System.currentTimeMillis() + 30000; outcome[0] == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Each pass runs the main-looper work that delivers the callback; the loop stops once
            // outcome[0] is set or 30 s pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("SDK: " + outcome[0]);

        // "A000000003" must match a directory server in the config; "2.1.0" is the message version
        // requested for the transaction.
        Transaction transaction = sdk.getThreeDSService().createTransaction("A000000003", "2.1.0");
        AuthenticationRequestParameters areq = transaction.getAuthenticationRequestParameters();
        System.out.println("sdkTransactionID:      " + areq.sdkTransactionID);
        System.out.println("sdkAppID:              " + areq.sdkAppID);
        System.out.println("sdkReferenceNumber:    " + areq.sdkReferenceNumber);
        System.out.println("messageVersion:        " + areq.messageVersion);
        System.out.println("sdkEphemeralPublicKey: " + areq.sdkEphemeralPublicKey);
        // Prints the first 60 characters and the total length; substring throws if deviceData is
        // shorter than 60 characters.
        System.out.println("deviceData (JWE):      " + areq.deviceData.substring(0, 60) + "... ("
                + areq.deviceData.length() + " chars)");
        System.out.println("progress view:         " + transaction.getProgressView(activity).getClass().getSimpleName());
        // Closed at the end, after the progress view has been obtained from it.
        transaction.close();
    }
}
