/*
 * Supplies the converter that reads an error ResponseBody into a ConnectErrorResponse. get draws a
 * Retrofit from the stored provider and passes it to
 * BuyerVerificationModule.verificationErrorConverter. The returned converter is null-checked
 * before it is handed out. Like the sibling factories, this one keeps no result between calls.
 */
package sqip.internal.verification;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sqdagger.internal.Preconditions;

public final class BuyerVerificationModule_VerificationErrorConverterFactory implements Provider
{
  private final Provider<Retrofit> retrofitProvider;

  public BuyerVerificationModule_VerificationErrorConverterFactory(Provider<Retrofit> retrofitProvider)
  {
    this.retrofitProvider = retrofitProvider;
  }

  public static BuyerVerificationModule_VerificationErrorConverterFactory create(Provider<Retrofit> retrofitProvider)
  {
    return new BuyerVerificationModule_VerificationErrorConverterFactory(retrofitProvider);
  }

  public static Converter<ResponseBody, ConnectErrorResponse> provideInstance(Provider<Retrofit> retrofitProvider)
  {
    return proxyVerificationErrorConverter(retrofitProvider.get());
  }

  public static Converter<ResponseBody, ConnectErrorResponse> proxyVerificationErrorConverter(Retrofit retrofit)
  {
    // The converter comes from the given Retrofit, so it matches whatever converters that instance
    // was built with.
    return Preconditions.checkNotNull(BuyerVerificationModule.verificationErrorConverter(retrofit));
  }

  @Override
  public Converter<ResponseBody, ConnectErrorResponse> get()
  {
    return provideInstance(retrofitProvider);
  }
}
