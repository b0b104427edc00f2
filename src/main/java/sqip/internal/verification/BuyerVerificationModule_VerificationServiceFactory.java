/*
 * Provides a VerificationService that needs no dependencies, so the factory itself has no state.
 * get calls BuyerVerificationModule.verificationService through the null-checked proxy each time.
 */
package sqip.internal.verification;

import javax.inject.Provider;

import sqdagger.internal.Preconditions;

import sqip.internal.verification.service.VerificationService;

public final class BuyerVerificationModule_VerificationServiceFactory implements Provider
{
  /**
   * With no fields to vary, one shared instance is returned from every create call.
   */
  private static final BuyerVerificationModule_VerificationServiceFactory INSTANCE = new BuyerVerificationModule_VerificationServiceFactory();

  public static BuyerVerificationModule_VerificationServiceFactory create()
  {
    return INSTANCE;
  }

  public static VerificationService provideInstance()
  {
    return proxyVerificationService();
  }

  public static VerificationService proxyVerificationService()
  {
    return Preconditions.checkNotNull(BuyerVerificationModule.verificationService());
  }

  @Override
  public VerificationService get()
  {
    return provideInstance();
  }
}
