/*
 * Stand-in for the skins web API, a server that cannot be had here. It serves the skins of
 * skins.json (beside this file) and their image files on this machine's loopback. Every request
 * is a JSON body posted to /api that names its action:
 *   items  (page from 1, limit, type: most-views | new | most-likes | most-downloads)
 *   search (page, limit, text: a part of the title, any case)
 *   like, download (id): counts one more; an unknown id answers result "error".
 * Answers are {"result": "success", "data": [skins]}, image URLs made absolute from this server's address.
 * Run: java -cp ... webapi.SkinApiServerKt [port] [data folder]
 */
package webapi

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class SkinApiServer(private val dataDir: File = File("stubs/webapi")) {

    private val gson = Gson()
    private val skins: List<JsonObject> = JsonParser.parseString(File(dataDir, "skins.json").readText())
        .asJsonObject.getAsJsonArray("skins").map { it.asJsonObject }
    private var server: HttpServer? = null

    /** The address the app is to use as its API base URL. */
    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts on the given loopback port (0: a free one) and returns this server. */
    fun start(port: Int = 0): SkinApiServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/api") { exchange -> exchange.use { answerApi(it) } }
            createContext("/images/") { exchange -> exchange.use { answerImage(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun answerApi(exchange: HttpExchange) {
        val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server!!.address.port}") + "/"
        val answer = synchronized(skins) { answer(request, base) }
        val body = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun answer(request: JsonObject, base: String): JsonObject {
        fun field(name: String) = request.get(name)?.asString ?: ""
        val page = field("page").toIntOrNull() ?: 1
        val limit = field("limit").toIntOrNull() ?: 20
        val found: List<JsonObject>? = when (field("action")) {
            "items" -> when (field("type")) {
                "new" -> skins.sortedByDescending { it.get("id").asString.toInt() }
                "most-likes" -> skins.sortedByDescending { it.get("likes").asLong }
                "most-downloads" -> skins.sortedByDescending { it.get("downloads").asLong }
                else -> skins.sortedByDescending { it.get("views").asLong }
            }.page(page, limit)
            "search" -> skins.filter { it.get("title").asString.contains(field("text"), ignoreCase = true) }.page(page, limit)
            "like" -> count(field("id"), "likes")
            "download" -> count(field("id"), "downloads")
            else -> null
        }
        return JsonObject().apply {
            addProperty("result", if (found != null) "success" else "error")
            add("data", gson.toJsonTree((found ?: emptyList()).map { absolute(it, base) }))
        }
    }

    private fun List<JsonObject>.page(page: Int, limit: Int) = drop((page - 1).coerceAtLeast(0) * limit).take(limit)

    private fun count(id: String, key: String): List<JsonObject>? {
        val skin = skins.firstOrNull { it.get("id").asString == id } ?: return null
        skin.addProperty(key, skin.get(key).asLong + 1)
        return listOf(skin)
    }

    private fun absolute(skin: JsonObject, base: String): JsonObject = skin.deepCopy().apply {
        addProperty("image", base + get("image").asString)
        getAsJsonArray("files").forEach { file ->
            file.asJsonObject.addProperty("url", base + file.asJsonObject.get("url").asString)
        }
    }

    private fun answerImage(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/images/")
        val file = File(dataDir, "images/$name")
        if (!file.isFile) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }
}

fun main(args: Array<String>) {
    val server = SkinApiServer(File(args.getOrElse(1) { "stubs/webapi" })).start(args.getOrElse(0) { "8080" }.toInt())
    println("Skins API stand-in listening on ${server.url}")
}
