/*
 * Builds BuyerVerificationRequestHandler.Real for dependency injection from six providers. The
 * providers cover the error converter, the create and update verification services, a
 * NetworkMonitor, Android Resources and DeviceInfo. The providers are stored at construction and
 * only resolved when get runs. get passes them to provideInstance, which calls each one once and
 * feeds the results to the Real constructor in a fixed order. No Real is kept, so every get yields
 * a new handler.
 */
package sqip.internal.verification;

import android.content.res.Resources;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sqip.internal.DeviceInfo;
import sqip.internal.NetworkMonitor;
import sqip.internal.verification.create.CreateVerificationService;
import sqip.internal.verification.update.UpdateVerificationService;

public final class BuyerVerificationRequestHandler_Real_Factory implements Provider
{
  /**
   * The converter goes to Real first, so Real can turn failed HTTP bodies into
   * ConnectErrorResponse values.
   */
  private final Provider<Converter<ResponseBody, ConnectErrorResponse>> verificationErrorConverterProvider;

  private final Provider<CreateVerificationService> createVerificationServiceProvider;

  private final Provider<UpdateVerificationService> updateVerificationServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Only stores the providers; no dependency is resolved until get, so building the factory asks
   * nothing of the graph.
   */
  public BuyerVerificationRequestHandler_Real_Factory(Provider<Converter<ResponseBody, ConnectErrorResponse>> verificationErrorConverterProvider, Provider<CreateVerificationService> createVerificationServiceProvider, Provider<UpdateVerificationService> updateVerificationServiceProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> deviceInfoProvider)
  {
    this.verificationErrorConverterProvider = verificationErrorConverterProvider;
    this.createVerificationServiceProvider = createVerificationServiceProvider;
    this.updateVerificationServiceProvider = updateVerificationServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.resourcesProvider = resourcesProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Static entry point that the injection code uses to wire the factory; it is equal to calling
   * the constructor.
   */
  public static BuyerVerificationRequestHandler_Real_Factory create(Provider<Converter<ResponseBody, ConnectErrorResponse>> verificationErrorConverterProvider, Provider<CreateVerificationService> createVerificationServiceProvider, Provider<UpdateVerificationService> updateVerificationServiceProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> deviceInfoProvider)
  {
    return new BuyerVerificationRequestHandler_Real_Factory(verificationErrorConverterProvider, createVerificationServiceProvider, updateVerificationServiceProvider, networkMonitorProvider, resourcesProvider, deviceInfoProvider);
  }

  /**
   * Takes already-resolved values instead of providers, for a caller that holds the instances; the
   * order of arguments must match the Real constructor.
   */
  public static BuyerVerificationRequestHandler.Real newReal(Converter<ResponseBody, ConnectErrorResponse> verificationErrorConverter, CreateVerificationService createVerificationService, UpdateVerificationService updateVerificationService, NetworkMonitor networkMonitor, Resources resources, DeviceInfo deviceInfo)
  {
    return new BuyerVerificationRequestHandler.Real(verificationErrorConverter, createVerificationService, updateVerificationService, networkMonitor, resources, deviceInfo);
  }

  public static BuyerVerificationRequestHandler.Real provideInstance(Provider<Converter<ResponseBody, ConnectErrorResponse>> verificationErrorConverterProvider, Provider<CreateVerificationService> createVerificationServiceProvider, Provider<UpdateVerificationService> updateVerificationServiceProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> deviceInfoProvider)
  {
    // Each provider's get is called once, left to right, so a new Real is built from values drawn
    // fresh from all six providers on each call.
    return new BuyerVerificationRequestHandler.Real(verificationErrorConverterProvider.get(), createVerificationServiceProvider.get(), updateVerificationServiceProvider.get(), networkMonitorProvider.get(), resourcesProvider.get(), deviceInfoProvider.get());
  }

  @Override
  public BuyerVerificationRequestHandler.Real get()
  {
    // Delegates with the stored providers; nothing is cached here, so repeated calls return
    // distinct Real objects.
    return provideInstance(verificationErrorConverterProvider, createVerificationServiceProvider, updateVerificationServiceProvider, networkMonitorProvider, resourcesProvider, deviceInfoProvider);
  }
}
