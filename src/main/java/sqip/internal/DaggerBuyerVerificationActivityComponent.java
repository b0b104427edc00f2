/*
 * Builds a BuyerVerificationController by hand on each controller call. One Retrofit provider
 * feeds the error-converter, create-service and update-service factories, and lambdas supply
 * network state, resources and device info. The controller also gets a new 3DS verification
 * service and a new EventLogger. Builder.build is the only way to get an instance, since both
 * constructors are private.
 */
package sqip.internal;

import android.app.Activity;
import android.content.Context;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sqip.internal.event.EventLogger;
import sqip.internal.verification.BuyerVerificationController;
import sqip.internal.verification.BuyerVerificationModule;
import sqip.internal.verification.BuyerVerificationModule_CreateVerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationModule_UpdateVerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationModule_VerificationErrorConverterFactory;
import sqip.internal.verification.BuyerVerificationModule_VerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationRequestHandler;
import sqip.internal.verification.BuyerVerificationRequestHandler_Real_Factory;

/**
 * Joins the buyer verification factories: each controller gets a request handler for the payments
 * API (a Retrofit built by BuyerVerificationModule, the app's resources and network state), the 3DS
 * step and an event logger.
 */
@SuppressWarnings("unchecked")
public final class DaggerBuyerVerificationActivityComponent implements BuyerVerificationActivityComponent
{
  /**
   * This is a method reference, not a Retrofit: each get() builds a new one and reads
   * paymentsApiBaseUrl at that moment, so the URL must be set first.
   */
  private final Provider<Retrofit> retrofitProvider = BuyerVerificationModule::retrofit;

  private DaggerBuyerVerificationActivityComponent()
  {
  }

  public static Builder builder()
  {
    return new Builder();
  }

  @Override
  public BuyerVerificationController controller(Activity activity)
  {
    // The lambdas capture the application context, not the Activity, so the handler does not keep
    // the Activity alive through them.
    Context context = activity.getApplicationContext();
    BuyerVerificationRequestHandler.Real requestHandler = BuyerVerificationRequestHandler_Real_Factory.create(
        BuyerVerificationModule_VerificationErrorConverterFactory.create(retrofitProvider),
        BuyerVerificationModule_CreateVerificationServiceFactory.create(retrofitProvider),
        BuyerVerificationModule_UpdateVerificationServiceFactory.create(retrofitProvider),
        () -> new NetworkMonitor(context), context::getResources, DeviceInfo::new).get();
    // This class keeps nothing between calls; every controller call creates a new set of
    // factories.
    return new BuyerVerificationController(requestHandler, BuyerVerificationModule_VerificationServiceFactory.create().get(), new EventLogger());
  }

  public static final class Builder
  {
    private Builder()
    {
    }

    public BuyerVerificationActivityComponent build()
    {
      return new DaggerBuyerVerificationActivityComponent();
    }
  }
}
