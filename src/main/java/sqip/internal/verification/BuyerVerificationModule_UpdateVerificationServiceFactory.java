/*
 * Provides an UpdateVerificationService the same way the create factory does. get fetches a
 * Retrofit from the held provider and hands it to
 * BuyerVerificationModule.updateVerificationService. Preconditions.checkNotNull stops a null
 * service from escaping into the graph. No instance is kept, so each get call reaches the module
 * again.
 */
package sqip.internal.verification;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sqdagger.internal.Preconditions;

import sqip.internal.verification.update.UpdateVerificationService;

public final class BuyerVerificationModule_UpdateVerificationServiceFactory implements Provider
{
  private final Provider<Retrofit> retrofitProvider;

  public BuyerVerificationModule_UpdateVerificationServiceFactory(Provider<Retrofit> retrofitProvider)
  {
    this.retrofitProvider = retrofitProvider;
  }

  public static BuyerVerificationModule_UpdateVerificationServiceFactory create(Provider<Retrofit> retrofitProvider)
  {
    return new BuyerVerificationModule_UpdateVerificationServiceFactory(retrofitProvider);
  }

  public static UpdateVerificationService provideInstance(Provider<Retrofit> retrofitProvider)
  {
    return proxyUpdateVerificationService(retrofitProvider.get());
  }

  public static UpdateVerificationService proxyUpdateVerificationService(Retrofit retrofit)
  {
    // The module method builds the service from the Retrofit; the null check applies to its
    // result, not to the Retrofit argument.
    return Preconditions.checkNotNull(BuyerVerificationModule.updateVerificationService(retrofit));
  }

  @Override
  public UpdateVerificationService get()
  {
    return provideInstance(retrofitProvider);
  }
}
