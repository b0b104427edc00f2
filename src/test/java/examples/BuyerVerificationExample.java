package examples;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import payments.PaymentsApiServer;
import retrofit2.Retrofit;
import sqip.BuyerAction;
import sqip.Contact;
import sqip.Country;
import sqip.Currency;
import sqip.InAppPaymentsSdk;
import sqip.Money;
import sqip.SquareIdentifier;
import sqip.VerificationParameters;
import sqip.internal.DeviceInfo;
import sqip.internal.NetworkMonitor;
import sqip.internal.Result;
import sqip.internal.verification.BuyerVerificationModule;
import sqip.internal.verification.BuyerVerificationModule_CreateVerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationModule_UpdateVerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationModule_VerificationErrorConverterFactory;
import sqip.internal.verification.BuyerVerificationRequestHandler;
import sqip.internal.verification.BuyerVerificationRequestHandler_Real_Factory;
import sqip.internal.verification.VerifyBuyerSuccessResponse;
import sqip.internal.verification.models.ConnectChallengeUpdate;
import sqip.internal.verification.models.NuDataVerificationStatus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Buyer verification's payments API half: create a verification against the payments API
 * stand-in, then report the 3DS step as completed, and print both replies.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerVerificationExample {
    @Test
    public void createThenUpdate() throws Exception {
        String threeDSUrl = "http://127.0.0.1:1/3ds";
        try (PaymentsApiServer server = new PaymentsApiServer("app-1", Collections.singleton("L1"),
                Collections.singleton("cnon:card"), threeDSUrl)) {
            InAppPaymentsSdk.INSTANCE.setSquareApplicationId("app-1");
            InAppPaymentsSdk.INSTANCE.setPaymentsApiBaseUrl(server.getBaseUrl());

            Context context = RuntimeEnvironment.getApplication();
            Provider<Retrofit> retrofit = BuyerVerificationModule::retrofit;
            BuyerVerificationRequestHandler.Real handler = BuyerVerificationRequestHandler_Real_Factory.create(
                    BuyerVerificationModule_VerificationErrorConverterFactory.create(retrofit),
                    BuyerVerificationModule_CreateVerificationServiceFactory.create(retrofit),
                    BuyerVerificationModule_UpdateVerificationServiceFactory.create(retrofit),
                    () -> new NetworkMonitor(context), context::getResources, DeviceInfo::new).get();

            VerificationParameters params = new VerificationParameters("cnon:card",
                    new BuyerAction.Charge(new Money(1250, Currency.USD)),
                    new SquareIdentifier.LocationToken("L1"),
                    new Contact.Builder().familyName("Doe").countryCode(Country.GB).build("Jane"));

            AtomicReference<Result<?, ?>> created = new AtomicReference<>();
            handler.createVerification(params, r -> { created.set(r); return Unit.INSTANCE; });
            System.out.println("create: " + await(created));

            String token = ((VerifyBuyerSuccessResponse) ((Result.Success<?>) created.get()).getValue()).getToken();
            AtomicReference<Result<?, ?>> updated = new AtomicReference<>();
            handler.updateVerification(token, Collections.singletonList(
                    new ConnectChallengeUpdate(threeDSUrl, NuDataVerificationStatus.COMPLETED)),
                    r -> { updated.set(r); return Unit.INSTANCE; });
            System.out.println("update: " + await(updated));
        }
    }

    /** Runs the main looper, where the replies are handed on, for up to 10 s. */
    private static Object await(AtomicReference<?> ref) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; ref.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (ref.get() == null) {
            throw new AssertionError("no reply within 10 s");
        }
        return ref.get();
    }
}
