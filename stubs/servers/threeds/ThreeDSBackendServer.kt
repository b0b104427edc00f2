/*
 * Each request to /3ds is parsed from its form body, and its data must parse as a JSON object
 * before the action is even read, so init needs one too; the action then reads or updates the
 * shared concurrent map of transactions. The calls must come in order. Init creates the id. A
 * challenge-request binds that id to one SDK transaction, and a second AReq for it is refused.
 * App-final-cres needs status C and a matching acsTransID, so a frictionless transaction can never
 * be finalized. The server listens from construction and stops without delay on close.
 */
package threeds

import acs.AcsServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the 3DS backend (the 3DS server side) that the authentication widget posts to: HTTP
 * on 127.0.0.1, port 0, one endpoint ([endpoint], path /3ds) taking form posts
 * `action=init|challenge-request|app-final-cres&data=<json>`.
 * - init opens a transaction and names the directory server it was set up with ([dsId]; none when
 *   null).
 * - challenge-request checks the AReq data of an open transaction and answers an ARes: frictionless
 *   (Y) without an [acs]; with one, the ACS stand-in gets the AReq's SDK data and the ARes asks for
 *   a challenge (C) with its URL, acsTransID and acsSignedContent (the ACS's ephemeral key and the
 *   SDK's).
 * - app-final-cres takes the app's final CRes of a challenged transaction and answers the outcome:
 *   the result the ACS reached for it (as a 3DS server hears in the RReq), with the transaction ids
 *   and the cancel reason.
 * Bad data gets an Erro body (200, as the widget reads errors from the body); another path gets 404;
 * the root answers a plain-text status line (200, not JSON). Every answer is computed from the
 * request and the transactions kept in memory.
 */
class ThreeDSBackendServer @JvmOverloads constructor(private val dsId: String?, private val acs: AcsServer? = null) : AutoCloseable {

  /** A transaction opened by init, and what the later calls added to it. */
  class Transaction(val id: String) {
    var sdkTransID: String? = null
    var dsTransID: String? = null
    var acsTransID: String? = null
    var transStatus: String? = null
  }

  val transactions = ConcurrentHashMap<String, Transaction>()
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

  init {
    server.createContext("/") { exchange ->
      try {
        when (exchange.requestURI.path) {
          "/" -> respond(exchange, 200, "text/plain", "3DS backend: ${transactions.size} transactions")
          "/3ds" -> respond(exchange, 200, "application/json", handle(form(exchange)).toString())
          else -> respond(exchange, 404, "text/plain", "Not found: ${exchange.requestURI.path}")
        }
      } finally {
        exchange.close()
      }
    }
    server.start()
  }

  /** The URL the widget's Configuration points at. */
  val endpoint: String get() = "http://127.0.0.1:${server.address.port}/3ds"

  private fun form(exchange: HttpExchange): Map<String, String> =
    exchange.requestBody.reader().readText().split("&").filter { it.contains("=") }.associate {
      URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

  private fun handle(form: Map<String, String>): JsonObject {
    val data = try {
      JsonParser.parseString(form["data"] ?: "").asJsonObject
    } catch (e: RuntimeException) {
      return error("203", "data", "Data element not in the required format")
    }
    return when (form["action"]) {
      "init" -> init()
      "challenge-request" -> challengeRequest(data)
      "app-final-cres" -> finalCRes(data)
      else -> error("201", "action", "Required data element missing")
    }
  }

  private fun init(): JsonObject {
    val transaction = Transaction(UUID.randomUUID().toString())
    transactions[transaction.id] = transaction
    return JsonObject().apply {
      dsId?.let { addProperty("dsIdentifier", it) }
      addProperty("threeDSServerTransID", transaction.id)
    }
  }

  private fun challengeRequest(areq: JsonObject): JsonObject {
    val missing = REQUIRED_AREQ.filter { areq.string(it).isNullOrEmpty() }
    if (missing.isNotEmpty()) {
      return error("201", missing.joinToString(","), "Required data element missing")
    }
    if (areq.string("messageVersion") != "2.1.0") {
      return error("102", "messageVersion", "Message version not supported")
    }
    // The EMV protocol's smallest challenge time is five minutes.
    val timeout = areq.string("sdkMaxTimeout")!!
    if (!timeout.matches(Regex("\\d{2,}")) || timeout.toInt() < 5) {
      return error("203", "sdkMaxTimeout", "Data element not in the required format")
    }
    val transaction = transactions[areq.string("threeDSServerTransID") ?: ""]
    if (transaction == null || transaction.sdkTransID != null) {
      return error("301", "threeDSServerTransID", "Transaction ID not recognized")
    }
    transaction.sdkTransID = areq.string("sdkTransactionID")
    transaction.dsTransID = UUID.randomUUID().toString()
    val challenge = try {
      acs?.authenticate(transaction.sdkTransID, areq.string("sdkEphemeralPublicKey"),
        areq.string("sdkReferenceNumber"), transaction.id)
    } catch (e: Exception) {
      return error("203", "sdkEphemeralPublicKey", "Data element not in the required format")
    }
    transaction.acsTransID = challenge?.acsTransID ?: UUID.randomUUID().toString()
    transaction.transStatus = if (challenge == null) "Y" else "C"
    return JsonObject().apply {
      addProperty("messageType", "ARes")
      addProperty("messageVersion", "2.1.0")
      addProperty("transStatus", transaction.transStatus)
      addProperty("threeDSServerTransID", transaction.id)
      addProperty("sdkTransID", transaction.sdkTransID)
      addProperty("dsTransID", transaction.dsTransID)
      addProperty("acsTransID", transaction.acsTransID)
      challenge?.let {
        addProperty("acsURL", acs!!.url())
        addProperty("acsReferenceNumber", ACS_REFERENCE_NUMBER)
        addProperty("acsSignedContent", it.acsSignedContent)
      }
    }
  }

  private fun finalCRes(cres: JsonObject): JsonObject {
    val transaction = transactions[cres.string("threeDSServerTransID") ?: ""]
    if (transaction == null || transaction.transStatus != "C" || transaction.acsTransID != cres.string("acsTransID")) {
      return error("301", "threeDSServerTransID", "Transaction ID not recognized")
    }
    // A cancel the ACS hasn't heard of keeps the app's N.
    val challenge = acs!!.challenge(transaction.acsTransID)
    transaction.transStatus = challenge.transStatus() ?: cres.string("transStatus")
    return JsonObject().apply {
      addProperty("transStatus", transaction.transStatus)
      add("resultsResponse", JsonObject().apply {
        addProperty("threeDSServerTransID", transaction.id)
        addProperty("dsTransID", transaction.dsTransID)
        addProperty("acsTransID", transaction.acsTransID)
        challenge.challengeCancel()?.let { addProperty("challengeCancel", it) }
      })
    }
  }

  private fun error(code: String, detail: String, description: String) = JsonObject().apply {
    addProperty("messageType", "Erro")
    addProperty("messageVersion", "2.1.0")
    addProperty("errorCode", code)
    addProperty("errorComponent", "S")
    addProperty("errorDescription", description)
    addProperty("errorDetail", detail)
  }

  private fun JsonObject.string(name: String): String? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString

  private fun respond(exchange: HttpExchange, status: Int, type: String, body: String) {
    val bytes = body.toByteArray()
    exchange.responseHeaders.add("Content-Type", type)
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }

  override fun close() = server.stop(0)

  companion object {
    private const val ACS_REFERENCE_NUMBER = "3DS_LOA_ACS_STANDIN_020100_00001"
    private val REQUIRED_AREQ = listOf("deviceData", "messageVersion", "sdkAppID", "sdkEphemeralPublicKey",
      "sdkReferenceNumber", "sdkTransactionID", "sdkMaxTimeout")
  }
}
