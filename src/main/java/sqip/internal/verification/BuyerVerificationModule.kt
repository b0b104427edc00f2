package sqip.internal.verification

import android.os.Handler
import android.os.Looper
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sqip.InAppPaymentsSdk
import sqip.internal.verification.create.CreateVerificationService
import sqip.internal.verification.update.UpdateVerificationService

/**
 * Builds what the factories supply. Each call builds a new instance.
 */
internal object BuyerVerificationModule {
  /**
   * The payments API at InAppPaymentsSdk.paymentsApiBaseUrl. Replies are handed on on the main
   * thread, as Retrofit does on a device.
   */
  @JvmStatic
  fun retrofit(): Retrofit {
    val mainThread = Handler(Looper.getMainLooper())
    return Retrofit.Builder()
        .baseUrl(InAppPaymentsSdk.paymentsApiBaseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .callbackExecutor { mainThread.post(it) }
        .build()
  }

  @JvmStatic
  fun createVerificationService(retrofit: Retrofit): CreateVerificationService =
    retrofit.create(CreateVerificationService::class.java)

  @JvmStatic
  fun updateVerificationService(retrofit: Retrofit): UpdateVerificationService =
    retrofit.create(UpdateVerificationService::class.java)

  @JvmStatic
  fun verificationErrorConverter(retrofit: Retrofit): Converter<ResponseBody, ConnectErrorResponse> =
    retrofit.responseBodyConverter(ConnectErrorResponse::class.java, arrayOf())
}
