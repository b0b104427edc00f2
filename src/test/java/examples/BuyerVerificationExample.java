/*
 * Drives buyer verification under Robolectric, where no activity starts by itself. The test
 * configures the SDK against two local servers and calls verify from CheckoutActivity. It then
 * builds the activity the SDK requested, pumps the main looper until that activity finishes, and
 * hands its result back to CheckoutActivity.
 */
package examples;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import payments.PaymentsApiServer;
import sqip.BuyerAction;
import sqip.BuyerVerification;
import sqip.BuyerVerificationResult;
import sqip.Contact;
import sqip.Country;
import sqip.Currency;
import sqip.InAppPaymentsSdk;
import sqip.Money;
import sqip.SquareIdentifier;
import sqip.VerificationParameters;
import threeds.ThreeDSBackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Buyer verification from the app's side: an Activity verifies a buyer against the payments API
 * stand-in, which asks for a 3DS step on the 3DS backend stand-in (frictionless), and prints the
 * result its onActivityResult gets.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerVerificationExample {
    /**
     * Request code passed to verify; onActivityResult ignores results that carry any other code.
     */
    static final int VERIFY_BUYER = 1;

    /** The app's Activity. */
    public static class CheckoutActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == VERIFY_BUYER) {
                // Only Success and Error are printed; any other result type is passed over without
                // output.
                BuyerVerificationResult result = BuyerVerification.handleActivityResult(data);
                if (result instanceof BuyerVerificationResult.Success) {
                    BuyerVerificationResult.Success success = (BuyerVerificationResult.Success) result;
                    System.out.println("verified: token " + success.getDetails().getVerificationToken()
                            + ", challenged " + success.getDetails().getHasChallengedUser());
                } else if (result instanceof BuyerVerificationResult.Error) {
                    BuyerVerificationResult.Error error = (BuyerVerificationResult.Error) result;
                    System.out.println("not verified: " + error.getCode() + " " + error.getDebugCode());
                }
            }
        }
    }

    @Test
    public void verifyABuyer() throws Exception {
        // The 3DS backend is set up with the directory server the SDK knows.
        try (ThreeDSBackendServer backend = new ThreeDSBackendServer("A000000003");
             PaymentsApiServer payments = new PaymentsApiServer("app-1", Collections.singleton("L1"),
                     Collections.singleton("cnon:card"), backend.getEndpoint())) {
            // The SDK is configured before verify, with the same application id that the payments
            // server was given.
            InAppPaymentsSdk.INSTANCE.setSquareApplicationId("app-1");
            InAppPaymentsSdk.INSTANCE.setPaymentsApiBaseUrl(payments.getBaseUrl());

            CheckoutActivity app = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
            // The card nonce and location token are the same values the payments server was
            // constructed with.
            VerificationParameters params = new VerificationParameters("cnon:card",
                    new BuyerAction.Charge(new Money(1250, Currency.USD)),
                    new SquareIdentifier.LocationToken("L1"),
                    new Contact.Builder().familyName("Doe").countryCode(Country.GB).build("Jane"));
            BuyerVerification.verify(app, params, VERIFY_BUYER);

            // What Android does: start the Activity the SDK asked for, and hand its result back.
            ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
            // The SDK's activity class is known only by the component name in the intent, so it is
            // loaded by name.
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(started.intent.getComponent().getClassName());
            Activity verification = Robolectric.buildActivity(type, started.intent).setup().get();
            // Waits up to 30 seconds, idling the main looper every 10 ms so the verification
            // activity's posted work runs until it calls finish; on timeout, whatever result code
            // and intent it holds are still passed on.
            for (long end = System.currentTimeMillis() + 30_000; !verification.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // receiveResult looks up the request code of the matching startActivityForResult, here
            // VERIFY_BUYER, and calls CheckoutActivity.onActivityResult with it.
            shadowOf(app).receiveResult(started.intent, shadowOf(verification).getResultCode(),
                    shadowOf(verification).getResultIntent());
        }
    }
}
