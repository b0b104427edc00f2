/*
 * Sends buyer verification create and update calls through Retrofit services and turns every
 * outcome into one callback result: either the server's success response or a
 * BuyerVerificationFailureResult. Both entry points first check the network monitor, then build a
 * request carrying InAppPaymentsSdk.squareApplicationId and enqueue it with an anonymous Callback
 * that forwards to the shared onFailure and onResponse. Those two methods sort transport
 * exceptions, error lists inside successful bodies and error bodies of non-2xx replies. Each of
 * these outcomes is routed through sendNetworkError, sendUsageError or sendSuccess, which all end
 * in the caller's callback.
 */
package sqip.internal.verification

import android.content.res.Resources
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import sqip.BuyerVerificationResult
import sqip.BuyerVerificationResult.Error.Code
import sqip.InAppPaymentsSdk
import sqip.VerificationParameters
import sqip.internal.DeviceInfo
import sqip.internal.NetworkMonitor
import sqip.internal.Result
import sqip.internal.verification.create.CreateVerificationRequest
import sqip.internal.verification.create.CreateVerificationService
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.ConnectErrorCodes
import sqip.internal.verification.update.UpdateVerificationRequest
import sqip.internal.verification.update.UpdateVerificationService
import sqip.verifybuyer.R

/**
 * Callers get the outcome only through the callback, because both methods return Unit.
 */
internal interface BuyerVerificationRequestHandler {
  fun createVerification(
    params: VerificationParameters,
    callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
  )

  fun updateVerification(
    token: String,
    challengeUpdates: List<ConnectChallengeUpdate>,
    callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
  )

  /**
   * All collaborators arrive through the constructor as private vals, and no per-call state is
   * kept, so concurrent calls share only these objects.
   */
  class Real(
    private val verificationErrorConverter: Converter<ResponseBody, ConnectErrorResponse>,
    private val createVerificationService: CreateVerificationService,
    private val updateVerificationService: UpdateVerificationService,
    private val networkMonitor: NetworkMonitor,
    private val resources: Resources,
    private val deviceInfo: DeviceInfo
  ) : BuyerVerificationRequestHandler {

    override fun createVerification(
      params: VerificationParameters,
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    ) {

      // Offline is reported synchronously: the callback runs on the calling thread before this
      // method returns, and no request is built or enqueued.
      if (!networkMonitor.isConnected()) {
        sendNetworkError(callback)
        return
      }

      // The request bundles the SDK application id, the converted squareIdentifier, the payment
      // source id, details built from params and device info captured at this call.
      val request = CreateVerificationRequest(
          InAppPaymentsSdk.squareApplicationId,
          convertToUniversalToken(params.squareIdentifier),
          params.paymentSourceId,
          convertToDetails(params),
          deviceInfo.captureDeviceInfo()
      )

      // Both Retrofit callbacks delegate to the shared handlers below, so create and update
      // classify results the same way.
      createVerificationService.createVerifyBuyerToken(request)
          .enqueue(object : Callback<VerifyBuyerSuccessResponse> {
            override fun onFailure(
              call: Call<VerifyBuyerSuccessResponse>,
              t: Throwable
            ) = onFailure(callback, t)

            override fun onResponse(
              call: Call<VerifyBuyerSuccessResponse>,
              response: Response<VerifyBuyerSuccessResponse>
            ) = onResponse(callback, response)
          })
    }

    // Follows the same offline check and callback routing as createVerification, but sends the
    // challenge updates for an existing token.
    override fun updateVerification(
      token: String,
      challengeUpdates: List<ConnectChallengeUpdate>,
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    ) {
      if (!networkMonitor.isConnected()) {
        sendNetworkError(callback)
        return
      }

      val request = UpdateVerificationRequest(
          InAppPaymentsSdk.squareApplicationId, token, challengeUpdates
      )

      // The token goes both to the service method and inside the request body.
      updateVerificationService.updateVerifyBuyerToken(token, request)
          .enqueue(object : Callback<VerifyBuyerSuccessResponse> {
            override fun onFailure(
              call: Call<VerifyBuyerSuccessResponse>,
              t: Throwable
            ) = onFailure(callback, t)

            override fun onResponse(
              call: Call<VerifyBuyerSuccessResponse>,
              response: Response<VerifyBuyerSuccessResponse>
            ) = onResponse(callback, response)
          })
    }

    // Produces NO_NETWORK with debug code buyer_verification_no_network, using the same no-network
    // string as both the user message and the debug message.
    private fun sendNetworkError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    ) {
      val code = Code.NO_NETWORK
      sendError(callback,
          code,
          resources.getString(R.string.sqip_error_message_no_network),
          DEBUG_CODE_PREFIX + "_" + code.name.lowercase(Locale.US),
          resources.getString(R.string.sqip_error_message_no_network)
      )
    }

    // An IOException is treated as lost connectivity, and a Moshi JsonDataException means the body
    // did not match the expected shape. Any other throwable becomes a generic usage error.
    fun onFailure(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      t: Throwable
    ) {
      when (t) {
        is IOException -> sendNetworkError(callback)
        is JsonDataException -> sendUsageError(callback, "unexpected_json_response")
        else -> sendUsageError(callback, "unexpected_retrofit_failure")
      }
    }

    // Also runs for 2xx replies, which can still report errors inside the body.
    fun onResponse(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      response: Response<VerifyBuyerSuccessResponse>
    ) {
      if (response.isSuccessful) {
        val successResult = response.body()!!

        // Only the first entry of a non-empty errors list is reported; a null or empty list counts
        // as success.
        successResult.errors?.takeIf { it.isNotEmpty() }
            ?.apply {
              sendUsageError(callback, first().code)
              // Because apply is inline, this return leaves onResponse itself; without it the
              // success callback would also fire after the error.
              return
            }

        sendSuccess(callback, successResult)
      } else {
        // Parses the error body into ConnectErrorResponse and keeps only its first error.
        // Malformed JSON and an empty errors list each become a distinct usage error and stop
        // here.
        val error =
          try {
            response.errorBody()!!.let(verificationErrorConverter::convert)!!.errors[0]

          } catch (exception: JsonDataException) {
            sendUsageError(callback, "unexpected_json_error_response")
            return
          } catch (exception: IndexOutOfBoundsException) {
            sendUsageError(callback, "unexpected_empty_response_error_list")
            return
          }
        // UNSUPPORTED_CLIENT_VERSION gets its own localized text. Any other code falls back to the
        // developer error message with the prefixed, lowercased code, so a code of FOO_BAR becomes
        // buyer_verification_foo_bar.
        val userMessage = when (error.codeAsEnum()) {
          ConnectErrorCodes.Code.UNSUPPORTED_CLIENT_VERSION -> R.string.sqip_error_message_unsupported_client_version
          else -> null
        }?.let(resources::getString)
            ?: resources.getString(
                R.string.sqip_developer_error_message,
                DEBUG_CODE_PREFIX + "_" + error.code.lowercase(Locale.US)
            )

        // An outdated client is reported as UNSUPPORTED_SDK_VERSION rather than as a usage error,
        // with debug code buyer_verification_unsupported_sdk_version.
        if (error.codeAsEnum() == ConnectErrorCodes.Code.UNSUPPORTED_CLIENT_VERSION) {
          val sdkCode = Code.UNSUPPORTED_SDK_VERSION
          sendError(callback,
              sdkCode,
              userMessage,
              DEBUG_CODE_PREFIX + "_" + sdkCode.name.lowercase(Locale.US),
              resources.getString(R.string.sqip_debug_message_unsupported_client_version))
          return
        }

        // Every other server error code becomes USAGE_ERROR, and the user message computed above
        // is passed as the debug message.
        sendUsageError(callback, error.code, userMessage)
      }
    }

    // Used for client-side classification codes. The debug message embeds the prefixed code, so
    // unexpected_json_response yields buyer_verification_unexpected_json_response.
    private fun sendUsageError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      debugCode: String
    ) =
        sendUsageError(
            callback,
            debugCode,
            resources.getString(R.string.sqip_debug_message_unexpected, "${DEBUG_CODE_PREFIX}_$debugCode")
        )

    // The user-facing message embeds the unprefixed code, while the debugCode field carries the
    // buyer_verification_ prefix.
    private fun sendUsageError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      debugCode: String,
      debugMessage: String
    ) {
      sendError(
          callback,
          Code.USAGE_ERROR,
          resources.getString(R.string.sqip_developer_error_message, debugCode),
          "${DEBUG_CODE_PREFIX}_$debugCode",
          debugMessage
      )
    }

    private fun sendSuccess(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      response: VerifyBuyerSuccessResponse
    ) = callback(Result.newSuccess(response))

    // Every failure leaves through here, wrapped as an error Result around the four fields.
    private fun sendError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      code: BuyerVerificationResult.Error.Code,
      message: String,
      debugCode: String,
      debugMessage: String
    ) =
        callback(
            Result.newError(BuyerVerificationFailureResult(code, message, debugCode, debugMessage))
        )

    // Joined with an underscore to every debug code this class reports.
    companion object {
      const val DEBUG_CODE_PREFIX = "buyer_verification"
    }
  }
}
