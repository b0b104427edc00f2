/*
 * Tests the verification request handler built through its generated factories against a payments
 * API server, covering create and update calls, the API's error replies, missing network and
 * failing calls. await passes a callback to the handler, idles the main looper until it receives
 * an outcome, and returns it; success and error unwrap that outcome. onResponse and onFailure are
 * also called directly with prepared replies to check how each maps to an error.
 */
package sqip.internal.verification

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.squareup.moshi.JsonDataException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payments.PaymentsApiServer
import retrofit2.Response
import sqip.BuyerAction
import sqip.BuyerVerificationResult.Error.Code
import sqip.Contact
import sqip.Country
import sqip.Currency
import sqip.InAppPaymentsSdk
import sqip.Money
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.DeviceInfo
import sqip.internal.NetworkMonitor
import sqip.internal.Result
import sqip.internal.verification.models.ConnectChallenge
import sqip.verifybuyer.R

/**
 * Either a successful API reply or a failure result, as the handler's callbacks receive it.
 */
private typealias Outcome = Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>

@RunWith(RobolectricTestRunner::class)
class BuyerVerificationRequestHandlerTest {
  private val context: Context = RuntimeEnvironment.getApplication()
  // Only returned by the server as the next 3DS step; the test checks that the handler passes it
  // through unchanged.
  private val threeDSUrl = "http://127.0.0.1:1/3ds"
  // Accepts only application app-1, location L1 and source cnon:card; other values give API
  // errors.
  private val server = PaymentsApiServer("app-1", setOf("L1"), setOf("cnon:card"), threeDSUrl)

  @After
  fun stop() = server.close()

  /** Real, built as the factories build it, against the stand-in. */
  @Suppress("UNCHECKED_CAST")
  private fun handler(): BuyerVerificationRequestHandler.Real {
    InAppPaymentsSdk.squareApplicationId = "app-1"
    InAppPaymentsSdk.paymentsApiBaseUrl = server.baseUrl
    // Each time a factory asks the provider, it calls BuyerVerificationModule.retrofit(), after
    // the SDK settings above are set.
    val retrofit = Provider { BuyerVerificationModule.retrofit() }
    // The casts give the generated factories' providers the converter and service types the Real
    // factory takes.
    return BuyerVerificationRequestHandler_Real_Factory.create(
        BuyerVerificationModule_VerificationErrorConverterFactory.create(retrofit) as Provider<retrofit2.Converter<okhttp3.ResponseBody, ConnectErrorResponse>>,
        BuyerVerificationModule_CreateVerificationServiceFactory.create(retrofit) as Provider<sqip.internal.verification.create.CreateVerificationService>,
        BuyerVerificationModule_UpdateVerificationServiceFactory.create(retrofit) as Provider<sqip.internal.verification.update.UpdateVerificationService>,
        Provider { NetworkMonitor(context) },
        Provider { context.resources },
        Provider { DeviceInfo() }
    ).get()
  }

  // Defaults match what the server accepts; tests override the location or action to get other
  // replies.
  private fun params(location: String = "L1", action: BuyerAction = BuyerAction.Charge(Money(1250, Currency.USD))) =
    VerificationParameters(
        "cnon:card", action, SquareIdentifier.LocationToken(location),
        Contact.Builder().familyName("Doe").countryCode(Country.GB).build("Jane")
    )

  /** Runs the main looper, where Retrofit hands replies on, until the callback has run (10 s at most). */
  private fun await(run: ((Outcome) -> Unit) -> Unit): Outcome {
    // An AtomicReference so a value set by the callback is seen by this polling loop.
    val outcome = AtomicReference<Outcome>()
    run { outcome.set(it) }
    val deadline = System.currentTimeMillis() + 10_000
    while (outcome.get() == null) {
      check(System.currentTimeMillis() < deadline) { "no outcome within 10 s" }
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
    return outcome.get()
  }

  // Throws ClassCastException when the outcome is an error, which fails the test.
  private fun Outcome.success() = (this as Result.Success).value

  private fun Outcome.error() = (this as Result.Error).error

  // Fills the code into the developer error message, e.g. "LOCATION_NOT_FOUND" or the lowercase
  // debug key.
  private fun developerMessage(code: String) = context.getString(R.string.sqip_developer_error_message, code)

  @Test
  fun createPostsTheVerificationAndReturnsTokenAndThe3DSStep() {
    // The reply carries the token the server stored the request under and the NUDATA challenge
    // pointing at threeDSUrl.
    val reply = await { handler().createVerification(params(), it) }.success()

    assertEquals(ConnectChallenge("NUDATA", threeDSUrl), reply.next_challenge)
    // The server keeps each created verification's request body, so the fields the handler sent
    // can be checked.
    val sent = server.verifications[reply.token]!!.request
    assertEquals("UNIT", sent.getAsJsonObject("universal_token")["type"].asString)
    val details = sent.getAsJsonObject("verification_details")
    assertEquals("CHARGE", details["intent"].asString)
    assertEquals(1250, details.getAsJsonObject("amount_money")["amount"].asInt)
    assertEquals("USD", details.getAsJsonObject("amount_money")["currencyCode"].asString)
    assertEquals("Jane", details.getAsJsonObject("billing_contact")["given_name"].asString)
    assertEquals("GB", details.getAsJsonObject("billing_contact")["country_code"].asString)
    assertEquals("Android", sent.getAsJsonObject("device_info")["os_name"].asString)

    // A second call with BuyerAction.Store shows the intent follows the action: STORE rather than
    // CHARGE.
    val stored = await { handler().createVerification(params(action = BuyerAction.Store()), it) }.success().token!!
    assertEquals("STORE", server.verifications[stored]!!.request.getAsJsonObject("verification_details")["intent"].asString)
  }

  @Test
  fun anErrorListFromTheApiBecomesAUsageError() {
    // "elsewhere" is not among the server's locations, so the API answers with an error list.
    val error = await { handler().createVerification(params(location = "elsewhere"), it) }.error()

    // The API's error code appears in the message and, prefixed with buyer_verification_, in the
    // debug code; the debug message uses the lowercase form.
    assertEquals(
        BuyerVerificationFailureResult(
            Code.USAGE_ERROR,
            developerMessage("LOCATION_NOT_FOUND"),
            "buyer_verification_LOCATION_NOT_FOUND",
            developerMessage("buyer_verification_location_not_found")
        ), error
    )
  }

  @Test
  fun offlineOrUnreachableIsNoNetwork() {
    val handler = handler()
    val noNetwork = BuyerVerificationFailureResult(
        Code.NO_NETWORK,
        context.getString(R.string.sqip_error_message_no_network),
        "buyer_verification_no_network",
        context.getString(R.string.sqip_error_message_no_network)
    )
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = @Suppress("DEPRECATION") connectivity.activeNetworkInfo
    // With no active network the handler fails before sending anything, so the server records no
    // verification.
    shadowOf(connectivity).setActiveNetworkInfo(null)
    assertEquals(noNetwork, await { handler.createVerification(params(), it) }.error())
    assertEquals(0, server.verifications.size)

    // Network restored but server closed, so the connection itself fails, and that failure is also
    // reported as no network.
    shadowOf(connectivity).setActiveNetworkInfo(network)
    server.close()
    // "vt_1" never reaches a server; the error comes from the closed connection.
    assertEquals(noNetwork, await { handler.updateVerification("vt_1", listOf(), it) }.error())
  }

  @Test
  fun repliesThatTheApiMayGiveMapToTheirErrors() {
    val handler = handler()
    // Feeds a prepared error reply straight to onResponse, so no server call is involved.
    fun errorFor(status: Int, body: String) =
      await { handler.onResponse(it, Response.error(status, body.toResponseBody("application/json".toMediaType()))) }.error()

    assertEquals(
        BuyerVerificationFailureResult(
            Code.UNSUPPORTED_SDK_VERSION,
            context.getString(R.string.sqip_error_message_unsupported_client_version),
            "buyer_verification_unsupported_sdk_version",
            context.getString(R.string.sqip_debug_message_unsupported_client_version)
        ), errorFor(400, """{"errors":[{"code":"UNSUPPORTED_CLIENT_VERSION"}]}""")
    )
    // errors is a string rather than a list, so the error body cannot be read and the unexpected
    // JSON error response code results.
    val unreadable = errorFor(500, """{"errors":"down"}""")
    assertEquals(Code.USAGE_ERROR, unreadable.code)
    assertEquals("buyer_verification_unexpected_json_error_response", unreadable.debugCode)
    assertEquals(
        context.getString(R.string.sqip_debug_message_unexpected, "buyer_verification_unexpected_json_error_response"),
        unreadable.debugMessage
    )
    // A readable but empty error list gets its own debug code.
    assertEquals(
        "buyer_verification_unexpected_empty_response_error_list",
        errorFor(400, """{"errors":[]}""").debugCode
    )
    // A JsonDataException from reading the reply maps to the unexpected JSON response code.
    assertEquals(
        "buyer_verification_unexpected_json_response",
        await { handler.onFailure(it, JsonDataException("bad")) }.error().debugCode
    )
    // Any other failure maps to the unexpected Retrofit failure code.
    assertEquals(
        "buyer_verification_unexpected_retrofit_failure",
        await { handler.onFailure(it, IllegalStateException()) }.error().debugCode
    )
  }
}
