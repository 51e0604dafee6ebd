// A stand-in for the app's backend (media-api.example, media.example, api.example and the https host
// service.example), used by the tests and by the start command. It runs in-process as an HTTP proxy
// (see StubProxy.kt): the app keeps its own URLs and reaches it through the JVM proxy properties.
// Answers are computed from the request and the data in stubs/server/data.json.
package com.ixmelia.newmedia.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A stored user, as token.php keeps it. */
data class StubUser(
    val idx: Int,
    val token: String,
    val isNotAlarm: Boolean,
    val isLive: Boolean,
    val count: Int,
    val created: String,
    val updated: String?
)

/** One recorded edit.php request. */
data class StubEdit(val idx: Int, val url: String)

object StubServer {
    /** Items per contents.php page (the ad item is not counted). */
    const val PAGE_SIZE = 5
    /** Items in each search.php category list. */
    const val SEARCH_LIST_SIZE = 5
    const val DEFAULT_DATA_PATH = "stubs/server/data.json"

    private const val V1 = "/api/new/1.0.0/"
    private val OWN_HOSTS = setOf("media-api.example", "media.example", "api.example", StubTls.HOST)
    private val SEARCH_CATEGORIES = linkedMapOf(
        "etc" to "ETC", "movie" to "MOVIE", "dramasNew" to "DRAMA_NEW", "dramasEnd" to "DRAMA_END",
        "dramasOneTime" to "DRAMA_OLD", "mids" to "MID", "entersNew" to "ENTER_NEW",
        "entersEnd" to "ENTER_END", "newsNew" to "NEWS_NEW"
    )

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private var proxy: StubProxy? = null
    private val userList = mutableListOf<StubUser>()
    private val editList = mutableListOf<StubEdit>()

    /** When set, every content call (main, drama, enter, contents, series, detail, notice, search) answers this status with {}. */
    @Volatile var status: Int? = null
    /** When true, every content call answers 426 with {}. */
    @Volatile var updateRequired = false
    /** isShow.php: isShowWebButton. */
    @Volatile var showWebButton = false
    /** isShow.php: web_address. */
    @Volatile var webAddress = ""

    /** A snapshot of the stored users (token.php). */
    val users: List<StubUser> get() = synchronized(lock) { userList.toList() }
    /** A snapshot of the recorded edit.php requests, oldest first. */
    val edits: List<StubEdit> get() = synchronized(lock) { editList.toList() }

    private val data: JsonObject by lazy { loadData() }
    private var stateLoaded = false

    /**
     * Starts the listener once (later calls keep it) and, on every call, points the JVM proxy
     * properties at it; makes the certificate and sets the trust store properties the first time.
     */
    fun start() {
        synchronized(lock) {
            ensureState()
            val p = proxy ?: StubProxy(::handle).also {
                StubTls.ensureCertificate()
                it.start()
                proxy = it
            }
            for (scheme in listOf("http", "https")) {
                System.setProperty("$scheme.proxyHost", "127.0.0.1")
                System.setProperty("$scheme.proxyPort", p.port.toString())
            }
        }
    }

    /** Restores users, recorded edits and the show flag/address from the data; clears status and updateRequired. */
    fun reset() {
        synchronized(lock) {
            status = null
            updateRequired = false
            userList.clear()
            editList.clear()
            data.arr("users").forEach { e ->
                val u = e.asJsonObject
                userList.add(
                    StubUser(
                        u.int("idx"), u.str("token"), u.bool("isNotAlarm"), u.bool("isLive"),
                        u.int("count", 0), u.str("created"), u.strOrNull("updated")
                    )
                )
            }
            val show = data.obj("show")
            showWebButton = show.bool("isShowWebButton")
            webAddress = show.str("web_address")
            stateLoaded = true
        }
    }

    private fun ensureState() {
        if (!stateLoaded) reset()
    }

    private fun loadData(): JsonObject {
        val file = File(DEFAULT_DATA_PATH).absoluteFile
        require(file.isFile) { "stub data not found: $file (working directory ${File(".").absolutePath})" }
        return InputStreamReader(file.inputStream(), Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    // ---------------------------------------------------------------- routing

    internal fun handle(r: StubRequest): StubResponse {
        synchronized(lock) { ensureState() }
        val host = r.host.lowercase(Locale.ROOT)
        val path = r.path
        val http = r.scheme == "http"
        return when {
            http && host == "api.example" && path == "/api/new/settings.php" -> get(r) { settings() }
            http && host == "api.example" && path == V1 + "isShow.php" -> get(r) { isShow() }
            http && host == "media.example" && path == V1 + "main.php" -> content(r) { main() }
            http && host == "media.example" && path == V1 + "edit.php" -> edit(r)
            http && host == "media-api.example" && path.startsWith(V1) -> when (path.removePrefix(V1)) {
                "drama.php" -> content(r) { rows(data.arr("drama")) }
                "enter.php" -> content(r) { rows(data.arr("enter")) }
                "contents.php" -> content(r) { contents(r.query) }
                "series.php" -> content(r) { series(r.query) }
                "detail.php" -> content(r) { detail(r.query) }
                "notice.php" -> content(r) { JsonArray().also { a -> notices().forEach(a::add) } }
                "search.php" -> content(r) { search(r.query) }
                else -> StubResponse.notFound()
            }
            !http && host == StubTls.HOST && path == V1 + "token.php" -> token(r)
            host in OWN_HOSTS -> StubResponse.notFound()
            else -> player(r)
        }
    }

    private fun get(r: StubRequest, body: () -> JsonElement?): StubResponse {
        if (r.method != "GET") return StubResponse.text(405, "method not allowed")
        return body()?.let { json(200, it) } ?: StubResponse.notFound()
    }

    /** A content call: the test-set failure modes apply. */
    private fun content(r: StubRequest, body: () -> JsonElement?): StubResponse {
        if (r.method != "GET") return StubResponse.text(405, "method not allowed")
        if (updateRequired) return json(426, JsonObject())
        status?.let { return json(it, JsonObject()) }
        return body()?.let { json(200, it) } ?: StubResponse.notFound()
    }

    private fun json(code: Int, e: JsonElement) = StubResponse.json(code, gson.toJson(e))

    // ---------------------------------------------------------------- answers

    private fun settings(): JsonObject {
        val s = data.obj("settings")
        return JsonObject().apply {
            addProperty("updateMessage", s.str("updateMessage"))
            addProperty("updateUrl", s.str("updateUrl"))
            addProperty("mailAddress", s.str("mailAddress"))
        }
    }

    private fun isShow() = JsonObject().apply {
        addProperty("isShowWebButton", showWebButton)
        addProperty("web_address", webAddress)
    }

    private fun main(): JsonObject {
        val config = data.arr("main")
        val noticeRow = config.indexOfFirst { it.asJsonObject.str("viewType") == "NOTICE" }
        return JsonObject().apply {
            addProperty("noticeRow", noticeRow)
            add("contents", rows(config))
        }
    }

    private fun rows(config: JsonArray): JsonArray {
        val size = data.int("rowSize", 6)
        val out = JsonArray()
        config.forEach { e ->
            val c = e.asJsonObject
            val ad = c.bool("isAdRow")
            val viewType = c.str("viewType")
            val list = JsonArray()
            if (!ad) {
                val items = if (viewType == "NOTICE") notices() else contentsOf(viewType).map { contentVO(it) }
                items.take(size).forEach(list::add)
            }
            out.add(JsonObject().apply {
                addProperty("isAdRow", ad)
                addProperty("isDetail", c.bool("isDetail"))
                addProperty("title", c.str("title"))
                addProperty("viewType", viewType)
                add("list", list)
            })
        }
        return out
    }

    private fun contents(q: Map<String, String>): JsonArray {
        val type = q["type"].orEmpty()
        val text = q["searchText"].orEmpty()
        val page = q["page"]?.toIntOrNull() ?: 1
        val out = JsonArray()
        if (page < 1) return out
        val items = contentsOf(type).filter { matches(it, text) }
            .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { contentVO(it) }
        items.forEachIndexed { i, item ->
            out.add(item)
            if (i == 1 && items.size > 2) out.add(JsonObject().apply {
                addProperty("isAd", true)
                addProperty("idx", -1)
                addProperty("type", type)
            })
        }
        return out
    }

    private fun series(q: Map<String, String>): JsonArray? {
        val idx = q["idx"]?.toIntOrNull() ?: return null
        val episodes = data.obj("series").get(idx.toString())?.asJsonArray ?: return null
        val parentType = data.arr("contents").map { it.asJsonObject }.firstOrNull { it.int("idx") == idx }?.str("type").orEmpty()
        val asc = compareBy<JsonObject>({ it.str("created") }, { it.int("idx") })
        val sorted = episodes.map { it.asJsonObject }
            .sortedWith(if (q["sort"].equals("ASC", ignoreCase = true)) asc else asc.reversed())
        return JsonArray().also { a -> sorted.forEach { a.add(contentVO(it, parentType)) } }
    }

    private fun detail(q: Map<String, String>): JsonObject? {
        val idx = q["idx"]?.toIntOrNull() ?: return null
        val links = data.obj("links").get(idx.toString())?.asJsonArray ?: return null
        val list = JsonArray()
        links.forEach { e ->
            val l = e.asJsonObject
            list.add(JsonObject().apply {
                addProperty("idx", l.int("idx"))
                addProperty("video_type", l.str("video_type"))
                addProperty("video_url", l.str("video_url"))
                addProperty("quality", l.int("quality"))
            })
        }
        return JsonObject().apply { add("links", list) }
    }

    private fun search(q: Map<String, String>): JsonObject {
        val text = q["searchText"].orEmpty()
        val out = JsonObject()
        SEARCH_CATEGORIES.forEach { (key, type) ->
            val found = contentsOf(type).filter { matches(it, text) }
            val list = JsonArray()
            found.take(SEARCH_LIST_SIZE).forEach { list.add(contentVO(it)) }
            out.add(key, JsonObject().apply {
                addProperty("count", found.size)
                add("list", list)
            })
        }
        return out
    }

    private fun token(r: StubRequest): StubResponse {
        if (r.method != "POST") return StubResponse.text(405, "method not allowed")
        val f = r.form
        val token = f["token"] ?: return StubResponse.text(400, "token missing")
        val user = synchronized(lock) {
            when (f["method"]) {
                "ADD" -> StubUser((userList.maxOfOrNull { it.idx } ?: 0) + 1, token, false, true, 0, now(), null)
                    .also { userList.add(it) }
                "EDIT" -> {
                    val idx = f["idx"]?.toIntOrNull() ?: return StubResponse.text(400, "idx missing")
                    val i = userList.indexOfFirst { it.idx == idx }
                    if (i < 0) return StubResponse.notFound()
                    userList[i].copy(token = token, updated = now()).also { userList[i] = it }
                }
                else -> return StubResponse.text(400, "unknown method")
            }
        }
        return json(200, JsonObject().apply {
            addProperty("idx", user.idx)
            addProperty("token", user.token)
            addProperty("isNotAlarm", user.isNotAlarm)
            addProperty("isLive", user.isLive)
            addProperty("count", user.count)
            addProperty("created", user.created)
            user.updated?.let { addProperty("updated", it) }
        })
    }

    private fun edit(r: StubRequest): StubResponse {
        if (r.method != "POST") return StubResponse.text(405, "method not allowed")
        val idx = r.form["idx"]?.toIntOrNull() ?: return StubResponse.text(400, "idx missing")
        val url = r.form["url"] ?: return StubResponse.text(400, "url missing")
        synchronized(lock) { editList.add(StubEdit(idx, url)) }
        return StubResponse.text(200, "OK")
    }

    /** Any other host: GET .../video/<id> or .../<id> answers players[<id>]. */
    private fun player(r: StubRequest): StubResponse {
        if (r.method != "GET") return StubResponse.notFound()
        val id = r.path.trimEnd('/').substringAfterLast('/')
        val text = data.obj("players").get(decode(id))?.asString ?: return StubResponse.notFound()
        return StubResponse.text(200, text)
    }

    // ---------------------------------------------------------------- helpers

    private fun contentsOf(type: String) = data.arr("contents").map { it.asJsonObject }.filter { it.str("type") == type }

    private fun matches(c: JsonObject, text: String) = text.isEmpty() || c.str("name").contains(text, ignoreCase = true)

    /** Notices as ContentVO, newest first. */
    private fun notices(): List<JsonObject> =
        data.arr("notices").map { it.asJsonObject }
            .sortedWith(compareByDescending<JsonObject> { it.str("created") }.thenByDescending { it.int("idx") })
            .map { contentVO(it, "NOTICE") }

    /** A ContentVO with every field present (no nulls). */
    private fun contentVO(c: JsonObject, defaultType: String = ""): JsonObject = JsonObject().apply {
        addProperty("idx", c.int("idx"))
        addProperty("type", c.str("type").ifEmpty { defaultType })
        addProperty("isAd", false)
        for (k in listOf("name", "description", "season", "tag", "thumbnail", "created")) addProperty(k, c.str(k))
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun JsonObject.strOrNull(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.str(k: String): String = strOrNull(k).orEmpty()
    private fun JsonObject.int(k: String, default: Int = -1): Int = get(k)?.takeUnless { it.isJsonNull }?.asInt ?: default
    private fun JsonObject.bool(k: String): Boolean = get(k)?.takeUnless { it.isJsonNull }?.asBoolean ?: false
    private fun JsonObject.obj(k: String): JsonObject = getAsJsonObject(k) ?: JsonObject()
    private fun JsonObject.arr(k: String): JsonArray = getAsJsonArray(k) ?: JsonArray()
}
