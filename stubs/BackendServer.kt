/*
 * Replacement for the fitlit REST backend, which can't be reached from here. It answers every call of
 * the app's ApiService and AuthService on 127.0.0.1, doing the backend's work: users are stored and
 * checked, lists are filtered by the id asked for (a filter that matches nothing omits its list), and
 * evaluations are stored. The content comes from stubs/data.json; users and evaluations live in memory.
 * Started alone by `main` (see README) or in-process by the tests.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class BackendServer(port: Int = 0, dataFile: File = File("stubs/data.json")) {

    private val gson = Gson()
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val pengguna: JsonArray = data.getAsJsonArray("pengguna") ?: JsonArray()

    /** The evaluations stored so far, oldest first. */
    val evaluasi = JsonArray()

    /** While true every call is cut off unanswered, as when the network is down (the tests' network failures). */
    @Volatile
    var offline = false

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The base URL to give the app as the system property "fitlit.baseUrl". */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/fitlit/"

    init {
        server.createContext("/fitlit/") { exchange ->
            if (offline) return@createContext exchange.close()
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 400, JsonObject().apply { addProperty("error", e.toString()) })
            }
        }
    }

    fun start(): BackendServer = apply { server.start() }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val call = exchange.requestURI.path.removePrefix("/fitlit/")
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val answer: JsonObject? = when (call) {
            "login" -> penggunaAnswer(passwordMatches(request))
            "profil" -> penggunaAnswer(findUser(request.text("username")))
            "daftar" -> daftar(request)
            "gerak" -> list("gerakDasar", null, null)
            "games" -> list("games", "idGerak", query["idGerak"])
            "jenis" -> list("jenis", "idGames", query["idGames"])
            "detail" -> list("detailGames", "idJenis", query["idJenis"])
            "soal" -> list("soal", "idJenis", query["idJenis"])
            "narasi" -> list("narasi", null, null)
            "evaluasi" -> {
                evaluasi.add(request)
                JsonObject().apply { add("evaluasi", evaluasi.deepCopy()) }
            }
            "signin" -> passwordMatches(request)?.let { authAnswer(it) }
            "signup" -> if (findUser(request.text("username")) != null) null else authAnswer(addUser(request))
            else -> return reply(exchange, 404, JsonObject())
        }
        if (answer == null) {
            // Only AuthService's calls answer null: an unknown user, a wrong password or a taken username.
            reply(exchange, if (call == "signup") 409 else 401, JsonObject())
        } else {
            reply(exchange, 200, answer)
        }
    }

    private fun daftar(request: JsonObject): JsonObject {
        if (findUser(request.text("username")) != null) {
            // The app reads a first entry named "ada" as "this username is taken".
            val taken = JsonObject().apply {
                addProperty("username", "ada"); addProperty("nama", "ada"); addProperty("password", "")
            }
            return penggunaAnswer(taken)
        }
        return penggunaAnswer(addUser(request))
    }

    private fun addUser(request: JsonObject): JsonObject {
        val user = JsonObject()
        for (field in listOf("username", "nama", "password")) {
            user.addProperty(field, request.text(field) ?: throw IllegalArgumentException("$field is missing"))
        }
        pengguna.add(user)
        return user
    }

    private fun findUser(username: String?): JsonObject? =
        pengguna.map { it.asJsonObject }.firstOrNull { username != null && it.text("username") == username }

    /** The stored user that the request names, when its password is the one given. */
    private fun passwordMatches(request: JsonObject): JsonObject? =
        findUser(request.text("username"))?.takeIf { it.text("password") == request.text("password") }

    private fun penggunaAnswer(user: JsonObject?): JsonObject = JsonObject().apply {
        if (user != null) add("pengguna", JsonArray().apply { add(user) })
    }

    private fun authAnswer(user: JsonObject): JsonObject = JsonObject().apply {
        addProperty("token", UUID.randomUUID().toString())
        addProperty("userId", pengguna.indexOf(user).toString())
    }

    /** The items of data[key] whose field equals value (all items when field is null); none: no key. */
    private fun list(key: String, field: String?, value: String?): JsonObject {
        val items = JsonArray()
        data.getAsJsonArray(key)?.forEach { item ->
            if (field == null || item.asJsonObject.text(field) == value) items.add(item)
        }
        return JsonObject().apply { if (items.size() > 0) add(key, items) }
    }

    private fun JsonObject.text(field: String): String? = get(field)?.takeUnless { it.isJsonNull }?.asString

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split("&")?.filter { "=" in it }?.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    private fun reply(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Starts the server alone: `main [port] [data file]`, port 8080 by default. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val server = BackendServer(port, File(args.getOrNull(1) ?: "stubs/data.json")).start()
    println("fitlit replacement backend at ${server.baseUrl}")
}
