/*
 * Supplies a CreateVerificationService to dependency injection. Each get call pulls a Retrofit
 * from the stored provider and passes it to BuyerVerificationModule.createVerificationService. The
 * result goes through Preconditions.checkNotNull, so a null from the module method fails at
 * provision time rather than later. Nothing is cached here, so every get builds through the module
 * again.
 */
package sqip.internal.verification;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sqdagger.internal.Preconditions;

import sqip.internal.verification.create.CreateVerificationService;

public final class BuyerVerificationModule_CreateVerificationServiceFactory implements Provider
{
  private final Provider<Retrofit> retrofitProvider;

  public BuyerVerificationModule_CreateVerificationServiceFactory(Provider<Retrofit> retrofitProvider)
  {
    this.retrofitProvider = retrofitProvider;
  }

  public static BuyerVerificationModule_CreateVerificationServiceFactory create(Provider<Retrofit> retrofitProvider)
  {
    return new BuyerVerificationModule_CreateVerificationServiceFactory(retrofitProvider);
  }

  public static CreateVerificationService provideInstance(Provider<Retrofit> retrofitProvider)
  {
    // A Retrofit is requested from the provider on every call; whether the same one comes back
    // depends on that provider.
    return proxyCreateVerificationService(retrofitProvider.get());
  }

  public static CreateVerificationService proxyCreateVerificationService(Retrofit retrofit)
  {
    return Preconditions.checkNotNull(BuyerVerificationModule.createVerificationService(retrofit));
  }

  @Override
  public CreateVerificationService get()
  {
    return provideInstance(retrofitProvider);
  }
}
