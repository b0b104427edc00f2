/*
 * Runs an in-memory HTTP handler on a loopback port: each request body is parsed as a JSON object,
 * checked for method and application_id, and then routed by whether a token follows the path.
 * Create checks the location and payment source and stores a numbered token. Update must name the
 * pending notification URL, and only a COMPLETED status clears it, which removes next_challenge
 * from later replies.
 */
package payments

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the payments API that buyer verification (sqip) calls: HTTP on 127.0.0.1, port 0,
 * serving POST buyer-verifications (create) and POST buyer-verifications/{token} (update). It knows
 * one application id, its sellers' location tokens and the payment sources; it keeps each
 * verification in memory and computes every answer from the request and that state. When set up
 * with a 3DS URL, a new verification must first pass the 3DS step there ("NUDATA").
 */
class PaymentsApiServer(
  private val applicationId: String,
  private val locations: Set<String>,
  private val paymentSources: Set<String>,
  private val threeDSUrl: String? = null
) : AutoCloseable {

  /** A verification: what the create request said, and the challenge it still waits for. */
  class Verification(val request: JsonObject, var pendingUrl: String?)

  val verifications = ConcurrentHashMap<String, Verification>()
  private val ids = AtomicInteger()
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

  init {
    server.createContext("/buyer-verifications") { exchange ->
      try {
        val token = exchange.requestURI.path.removePrefix("/buyer-verifications").trim('/')
        val body = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val (status, reply) = when {
          exchange.requestMethod != "POST" -> 405 to errors("METHOD_NOT_ALLOWED")
          body.string("application_id") != applicationId -> 401 to errors("UNAUTHORIZED")
          token.isEmpty() -> create(body)
          else -> update(token, body)
        }
        respond(exchange, status, reply)
      } finally {
        exchange.close()
      }
    }
    server.start()
  }

  /** The base URL the app's setting points at. */
  val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

  private fun create(body: JsonObject): Pair<Int, JsonObject> {
    val location = body.getAsJsonObject("universal_token")
    if (location?.string("type") != "UNIT" || location.string("token") !in locations) {
      return 400 to errors("LOCATION_NOT_FOUND")
    }
    if (body.string("payment_source_id") !in paymentSources) {
      return 400 to errors("PAYMENT_SOURCE_NOT_FOUND")
    }
    val token = "vt_${ids.incrementAndGet()}"
    verifications[token] = Verification(body, threeDSUrl)
    return 200 to reply(token)
  }

  private fun update(token: String, body: JsonObject): Pair<Int, JsonObject> {
    val verification = verifications[token] ?: return 404 to errors("VERIFICATION_NOT_FOUND")
    val update = body.getAsJsonArray("challenge_updates")
        ?.map { it.asJsonObject }
        ?.firstOrNull { it.string("notification_url") == verification.pendingUrl }
        ?: return 400 to errors("NO_SUCH_CHALLENGE")
    if (update.string("status") != "COMPLETED") {
      // The verification stands, but the buyer failed its step.
      return 200 to reply(token).apply { add("errors", errors("CHALLENGE_FAILED")["errors"]) }
    }
    verification.pendingUrl = null
    return 200 to reply(token)
  }

  private fun reply(token: String) = JsonObject().apply {
    addProperty("token", token)
    verifications[token]?.pendingUrl?.let { url ->
      add("next_challenge", JsonObject().apply {
        addProperty("type", "NUDATA")
        addProperty("notification_url", url)
      })
    }
  }

  private fun errors(code: String) = JsonObject().apply {
    add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("code", code) }) })
  }

  private fun JsonObject.string(name: String): String? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString

  private fun respond(exchange: HttpExchange, status: Int, reply: JsonObject) {
    val bytes = reply.toString().toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }

  override fun close() = server.stop(0)
}
