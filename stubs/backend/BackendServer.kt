// Stand-in for the app's backend (identity, loyalty and push APIs, the rules page, images), which can't be had:
// a small in-memory server on 127.0.0.1 that keeps real state per user and reads its catalogue from catalog.json.
// Sign-in codes are written to its log instead of being sent by SMS.
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Base64
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/** Starts the stand-in: args are the port (default 8080, 0 = any free port) and the catalogue path. */
fun main(args: Array<String>) {
    BackendServer(args.getOrNull(0)?.toInt() ?: 8080, File(args.getOrNull(1) ?: "stubs/backend/catalog.json")).start()
}

class BackendServer(port: Int = 8080, catalogFile: File = File("stubs/backend/catalog.json")) {

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val catalog = JsonParser.parseString(catalogFile.readText()).asJsonObject
    private val settings = catalog["settings"].asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val random = SecureRandom()
    private val key = SecretKeySpec(ByteArray(32).also(random::nextBytes), "HmacSHA256")

    private val users = mutableListOf<User>()
    private val smsCodes = HashMap<String, Pair<String, Long>>()
    private val refreshTokens = HashMap<String, User>()
    private val pushTokens = HashMap<String, User>()
    private var lastNoticeId = 0L

    val url get() = "http://127.0.0.1:${server.address.port}"
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())
    var accessTokenSeconds = 3600L

    fun start() = apply { server.createContext("/") { synchronized(this) { handle(it) } }; server.start(); log("listening on $url") }

    fun stop() = server.stop(0)

    /** The last sign-in code made for this phone (also printed to the log), or null. */
    @Synchronized fun lastSmsCode(phone: String) = smsCodes[phone]?.first

    private fun log(line: String) { println("[backend] $line"); log.add(line) }

    private class User(val id: Long, val phone: String) {
        var profile: JsonObject? = null
        val cards = HashMap<String, String?>()
        val subscriptions = HashSet<String>()
        val qrCodes = HashMap<String, Pair<String, Long>>()
        var mono: MutableMap<String, String>? = null
        var sportBank: SportBank? = null
        val promoCodes = HashMap<String, MutableList<Map<String, Any>>>()
        val notices = mutableListOf<Notice>()
        val events = mutableListOf<JsonObject>()
    }

    private class SportBank(val createdOn: Long) { var status = "NotActive"; var type = "Fuel"; var next: String? = null; var updatedOn = createdOn }

    private class Notice(val id: Long, val content: JsonObject, val eventTime: String) {
        var status = "Sent"
        fun json() = content.deepCopy().apply { addProperty("id", id); addProperty("status", status); addProperty("eventTime", eventTime) }
    }

    private class Fail(val status: Int, val problem: String? = null, val body: Any? = null) : Exception()

    private class Reply(val status: Int, val type: String, val bytes: ByteArray)

    private inner class Call(val ex: HttpExchange) {
        val path: String = ex.requestURI.path
        val lang = if (ex.requestHeaders.getFirst("Accept-Language")?.startsWith("uk") == true) "uk" else "ru"
        val text = ex.requestBody.readBytes().decodeToString()
        var arg = ""
        val user: User by lazy { ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(::userOf) ?: throw Fail(401) }
        fun json(): JsonObject = JsonParser.parseString(text.ifBlank { "{}" }).asJsonObject
        fun form() = text.split('&').filter { '=' in it }.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        fun registered() = user.also { if (it.profile == null) throw Fail(404) }
        fun json(body: Any?) = gson.toJson(localize(gson.toJsonTree(body), lang)).replace("{base}", url).toByteArray()
    }

    private val ok = emptyMap<String, Any>()

    private val routes: Map<String, Call.() -> Any?> = mapOf(
        "POST /identity/api/login/sms" to { requestCode(json()["phone"].asString) },
        "POST /identity/connect/token" to { token(form()) },
        "GET /udrive/rules" to { Reply(200, "text/html; charset=utf-8", localize(catalog["rules"], lang).asString.toByteArray()) },
        "GET /images/*" to { image(arg.removeSuffix(".png")) },
        "GET /loyalty/api/region/all" to { catalog["regions"] },
        "GET /loyalty/api/user" to { profile(registered()) },
        "POST /loyalty/api/user" to { register(user, json()) },
        "PUT /loyalty/api/user" to { updateProfile(registered(), json()) },
        "POST /loyalty/api/user/connect" to { connect(registered(), json()) },
        "GET /loyalty/api/dashboard-banners" to { catalog["banners"] },
        "GET /loyalty/api/application-pages" to { catalog["pages"] },
        "GET /loyalty/api/discounts/goods" to { fuels() },
        "GET /loyalty/api/partners/goods" to { mapOf("fuels" to fuels(), "bankGoods" to catalog["bankGoods"]) },
        "GET /loyalty/api/promo-codes/*" to { user.promoCodes[arg.uppercase()].orEmpty() },
        "POST /loyalty/api/promo-codes/*" to { issuePromoCode(user, arg.uppercase()) },
        "GET /loyalty/api/user/fishka/refresh" to { fishka(user.cards["FISHKA"] ?: throw Fail(400, "noCard")) },
        "POST /loyalty/api/user/fishka" to { json()["cardNumber"]?.asString.orEmpty().let { if (isClient(user, "FISHKA") && it.length == 13 && ean13(it.take(12)) == it) fishka(it.also { user.cards["FISHKA"] = it }) else throw Fail(400, "notClient") } },
        "GET /loyalty/api/user/glusco/refresh" to { mapOf("cardStatus" to "Active", "cardNumber" to (user.cards["GLUSCO"] ?: throw Fail(404)), "balance" to 0, "gluscoUserExist" to isClient(user, "GLUSCO")) },
        "POST /loyalty/api/user/glusco-force" to { mapOf("cardNumber" to user.cards.getOrPut("GLUSCO") { digits(12) }) },
        "GET /loyalty/api/user/toka" to { if ("TOKA" in user.cards) user.cards["TOKA"].let { mapOf("notRegistered" to (it == null), "cardNumber" to it) } else throw Fail(404) },
        "POST /loyalty/api/user/toka" to { mapOf("cardNumber" to (user.cards["TOKA"] ?: digits(12).takeIf { isClient(user, "TOKA") }).also { user.cards["TOKA"] = it }) },
        "GET /loyalty/api/me/*" to { station(user, arg.uppercase()) },
        "POST /loyalty/api/me/*" to { arg.uppercase().let { if (it in stations) user.subscriptions.add(it); station(user, it) } },
        "GET /loyalty/api/me/*/qr-code" to { if (arg.uppercase() in user.subscriptions) qrCode(user, arg.uppercase()) else throw Fail(404) },
        "GET /loyalty/api/user/mono" to { user.mono ?: throw Fail(404) },
        "POST /loyalty/api/user/mono" to { activateMono(user, json()) },
        "POST /loyalty/api/user/mono/cashback" to { (user.mono ?: throw Fail(404))["cashBackStatus"] = "Active"; ok },
        "PUT /loyalty/api/user/mono/cashback-purpose" to { (user.mono ?: throw Fail(404))["cashBackPurpose"] = purpose(json()["cashBackPurpose"]); ok },
        "GET /loyalty/api/users/me/sportbank" to { sportBank(user) },
        "PUT /loyalty/api/users/me/sportbank" to { changeSportBankCashback(user, purpose(json()["cashbackPurpose"])) },
        "GET /loyalty/api/users/me/sportbank/resources" to { catalog["sportBankResources"] },
        "GET /loyalty/api/users/me/events" to { user.events.add(json()); ok },
        // HttpURLConnection sends a GET that has a body as a POST.
        "POST /loyalty/api/users/me/events" to { user.events.add(json()); ok },
        "POST /push/api/notifications/search" to { searchNotices(user, json()) },
        "GET /push/api/pages/*" to { (user.notices.find { it.id.toString() == arg } ?: throw Fail(404)).apply { status = "Read" }.json() },
        "PUT /push/api/notifications/subscribe" to { pushTokens[json()["notificationToken"].asString.ifBlank { throw Fail(400, "pushToken") }] = user; ok },
        "DELETE /push/api/notifications/unsubscribe" to { unsubscribe(user, json()) },
    )

    private val stations = setOf("WOG", "SOCAR")

    private val publicPaths = setOf("/udrive/rules", "/loyalty/api/region/all")

    private fun handle(ex: HttpExchange) {
        val call = Call(ex)
        val reply = try {
            val segments = call.path.trim('/').split('/')
            val handler = routes.entries.firstNotNullOfOrNull { (route, handler) ->
                val (method, pattern) = route.split(' ')
                val parts = pattern.trim('/').split('/')
                handler.takeIf { method == ex.requestMethod && parts.size == segments.size && parts.indices.all { parts[it] == segments[it] || parts[it] == "*" } }
                    ?.also { call.arg = segments[parts.indexOf("*").coerceAtLeast(0)] }
            } ?: throw Fail(404)
            if (!call.path.startsWith("/identity/") && !call.path.startsWith("/images/") && call.path !in publicPaths) call.user
            val result = handler(call)
            result as? Reply ?: Reply(200, "application/json; charset=utf-8", call.json(result))
        } catch (fail: Fail) {
            val body = fail.body ?: fail.problem?.let { p -> catalog["problems"].asJsonObject[p].asJsonObject.deepCopy().apply { add("title", catalog["problemTitle"]); addProperty("status", fail.status); addProperty("instance", call.path) } }
            Reply(fail.status, "application/json; charset=utf-8", if (body == null) ByteArray(0) else call.json(body))
        } catch (e: RuntimeException) {
            log("bad request ${call.path}: $e")
            Reply(400, "application/json; charset=utf-8", call.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to e.toString())))
        }
        log("${ex.requestMethod} ${call.path} -> ${reply.status}")
        if (reply.status == 401) ex.responseHeaders.add("WWW-Authenticate", "Bearer")
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private val now get() = Instant.now().epochSecond

    private fun iso(seconds: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(seconds * 1000))

    private fun digits(count: Int) = (1..count).joinToString("") { random.nextInt(10).toString() }

    /** Twelve digits (random by default) and the EAN-13 check digit, so the app can draw the number as an EAN-13 barcode. */
    private fun ean13(twelveDigits: String = digits(12)) = twelveDigits + (10 - twelveDigits.mapIndexed { i, c -> (c - '0') * (1 + 2 * (i % 2)) }.sum() % 10) % 10

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun sign(data: String) = b64(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(data.toByteArray()))

    private fun isClient(user: User, partner: String) = catalog["partnerClients"].asJsonObject[partner]?.asJsonArray?.any { it.asString == user.phone } == true

    /** Picks the request's language wherever the catalogue holds a {"ru": ..., "uk": ...} pair. */
    private fun localize(e: JsonElement, lang: String): JsonElement = when {
        e.isJsonObject && e.asJsonObject.keySet() == setOf("ru", "uk") -> e.asJsonObject[lang]
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, localize(v, lang)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(localize(it, lang)) } }
        else -> e
    }

    private fun requestCode(phone: String): Any {
        if (!phone.matches(Regex("\\+380\\d{9}"))) throw Fail(400, "phone")
        val code = digits(4)
        smsCodes[phone] = code to now + settings["smsCodeSeconds"].asLong
        log("SMS code for $phone: $code")
        return ok
    }

    /** OAuth-style token endpoint: a phone and its SMS code, or a refresh token, give a new token pair. */
    private fun token(form: Map<String, String>): Any {
        val invalid = Fail(400, body = mapOf("error" to "invalid_grant"))
        val user = when (form["grant_type"]) {
            "phone_number_token" -> {
                val phone = form["phone_number"] ?: throw invalid
                val (code, until) = smsCodes[phone] ?: throw invalid
                if (code != form["verification_token"] || until < now) throw invalid
                smsCodes[phone] = code to 0L
                users.find { it.phone == phone } ?: User(users.size + 1L, phone).also(users::add)
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"]) ?: throw invalid
            else -> throw Fail(400, body = mapOf("error" to "unsupported_grant_type"))
        }
        val header = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64(gson.toJson(mapOf("sub" to user.id.toString(), "phone_number" to user.phone, "iat" to now, "exp" to now + accessTokenSeconds)).toByteArray())
        val refreshToken = b64(ByteArray(32).also(random::nextBytes)).also { refreshTokens[it] = user }
        return mapOf("access_token" to "$header.$payload.${sign("$header.$payload")}", "refresh_token" to refreshToken, "token_type" to "Bearer", "expires_in" to accessTokenSeconds) +
            if (form["grant_type"] == "phone_number_token") mapOf("is_registration_needed" to (user.profile == null)) else emptyMap()
    }

    private fun userOf(token: String): User? {
        val parts = token.split('.')
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = JsonParser.parseString(Base64.getUrlDecoder().decode(parts[1]).decodeToString()).asJsonObject
        return users.find { it.id.toString() == claims["sub"].asString }?.takeIf { claims["exp"].asLong > now }
    }

    private fun region(id: Int?) = catalog["regions"].asJsonArray.map { it.asJsonObject }.find { it["id"].asInt == id }

    private fun setProfileFields(dto: JsonObject, body: JsonObject) {
        if (region(body["regionId"]?.asInt) == null) throw Fail(400, "region")
        if (listOf("firstName", "lastName").any { body[it]?.asString.isNullOrBlank() }) throw Fail(400, "name")
        val services = body["userServices"]?.asJsonArray ?: JsonArray()
        if (!catalog["services"].asJsonArray.toList().containsAll(services.toList())) throw Fail(400, "service")
        listOf("firstName", "lastName", "regionId", "email", "birthday").forEach { dto.add(it, body[it]) }
        dto.add("userServices", services)
    }

    private fun register(user: User, body: JsonObject): Any {
        if (user.profile != null) throw Fail(409, "registered")
        if (body["phone"]?.asString != user.phone) throw Fail(400, "phone")
        user.profile = JsonObject().apply { setProfileFields(this, body); addProperty("cardCategory", "Start"); addProperty("createdOn", iso(now)) }
        catalog["notifications"].asJsonArray.forEach { user.notices.add(Notice(++lastNoticeId, it.asJsonObject, iso(now))) }
        return profile(user)
    }

    private fun updateProfile(user: User, body: JsonObject): Any {
        if (body["id"]?.asLong != user.id) throw Fail(400, "profileId")
        setProfileFields(user.profile!!, body)
        return profile(user)
    }

    private fun profile(user: User) = mapOf(
        "userDto" to user.profile!!.deepCopy().apply { addProperty("id", user.id); addProperty("phone", user.phone); add("regionName", region(get("regionId").asInt)!!["name"]) },
        "promoCodeIssueLimits" to catalog["promoCodeIssueLimits"],
    )

    /** Links a ride-hailing account: its trips this month set the card category and mark the driver active. */
    private fun connect(user: User, body: JsonObject): Any {
        val account = catalog["rideHailingAccounts"].asJsonArray.map { it.asJsonObject }.find {
            it["serviceType"].asString.equals(body["serviceType"]?.asString ?: "bolt", true) && it["username"] == body["username"] && it["password"] == body["password"]
        } ?: throw Fail(400, "wrongCredentials")
        val trips = account["tripsCount"].asInt
        val category = catalog["cardCategoryTrips"].asJsonObject.entrySet().lastOrNull { trips >= it.value.asInt }?.key ?: "Start"
        user.profile!!.addProperty("cardCategory", category)
        user.profile!!.addProperty("lastDriverActivity", SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date()))
        return mapOf("cardCategory" to category, "fare" to account["fare"], "isPromoCategory" to false, "message" to catalog["texts"].asJsonObject["accountConnected"],
            "period" to YearMonth.now().toString(), "serviceType" to account["serviceType"], "tripsCount" to trips)
    }

    /** Each station's goods with their discounts per card category worked out from the price. */
    private fun fuels() = catalog["fuels"].asJsonArray.map { partner ->
        partner.asJsonObject.deepCopy().apply {
            val discounts = remove("discounts").asJsonObject
            get("goods").asJsonArray.map { it.asJsonObject }.forEach { good ->
                val price = good["price"].asBigDecimal
                good.add("goodDiscounts", gson.toJsonTree(discounts.entrySet().map { (category, amounts) ->
                    val (discount, bonus, cashBack) = amounts.asJsonArray.map { it.asBigDecimal }
                    mapOf("category" to category, "discountAmount" to discount, "bonusAmount" to bonus, "cashBackAmount" to cashBack,
                        "totalDiscount" to discount + bonus + cashBack, "finalAmount" to price - discount - bonus - cashBack)
                }))
            }
        }
    }

    private fun issuePromoCode(user: User, partner: String): Any {
        val issued = user.promoCodes.getOrPut(partner) { mutableListOf() }
        if (issued.size >= (catalog["promoCodeIssueLimits"].asJsonObject[partner]?.asInt ?: 0)) throw Fail(400, "promoCodeLimit")
        val category = user.profile?.get("cardCategory")?.asString ?: "Start"
        return mapOf("value" to ean13(), "cardCategories" to listOf(category), "state" to "Issued", "issueDate" to iso(now)).also(issued::add)
    }

    private fun fishka(cardNumber: String) = settings["fishkaLimit"].let { mapOf("cardStatus" to "Active", "cardNumber" to cardNumber, "balance" to 0, "limitRemainder" to it, "limit" to it) }

    /** WOG or SOCAR: subscribed users get the uDrive category and a QR code; the station's own clients are told apart. */
    private fun station(user: User, chain: String): Any = when {
        chain !in stations -> throw Fail(404)
        chain in user.subscriptions -> mapOf("isUdriveCategory" to true, "isFuelStationClient" to isClient(user, chain), "balance" to 0, "code" to qrCode(user, chain))
        isClient(user, chain) -> mapOf("isUdriveCategory" to false, "isFuelStationClient" to true)
        else -> throw Fail(404)
    }

    private fun qrCode(user: User, chain: String): Any {
        val (code, until) = user.qrCodes[chain]?.takeIf { it.second > now } ?: (digits(16) to now + settings["qrCodeSeconds"].asLong).also { user.qrCodes[chain] = it }
        return mapOf("code" to code, "validity" to until - now)
    }

    private fun purpose(e: JsonElement?) = e?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it == "Fuel" || it == "Products" } ?: throw Fail(400, "cashbackPurpose")

    private fun activateMono(user: User, body: JsonObject): Any {
        val purpose = purpose(body["cashBackPurpose"])
        val bin = body["cardBin"]?.asString.orEmpty()
        if (bin.length != 8 || catalog["monobankBins"].asJsonArray.none { bin.startsWith(it.asString) }) throw Fail(400, "cardBin")
        user.mono = mutableMapOf("cardStatus" to "Active", "cashBackPurpose" to purpose, "cashBackStatus" to (user.mono?.get("cashBackStatus") ?: "NotActive"))
        return ok
    }

    private fun month(seconds: Long) = YearMonth.from(Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC))

    /** A SportBank client's card: a change of cashback made while active takes effect from the next month. */
    private fun sportBank(user: User): Any {
        if (!isClient(user, "SPORTBANK")) throw Fail(404)
        val card = user.sportBank ?: SportBank(now).also { user.sportBank = it }
        card.next?.takeIf { month(card.updatedOn) != month(now) }?.let { card.type = it; card.next = null; card.updatedOn = now }
        val validity = (settings["sportBankStartDays"].asLong - (now - card.createdOn) / 86400).coerceAtLeast(0)
        return mapOf("status" to card.status, "cashbackType" to card.type, "nextCashbackType" to card.next, "cashbackTypeUpdatedOn" to iso(card.updatedOn),
            "createdOn" to iso(card.createdOn), "cashbackValidity" to validity)
    }

    private fun changeSportBankCashback(user: User, purpose: String): Any {
        sportBank(user)
        val card = user.sportBank!!
        if (card.status != "Active") { card.status = "Active"; card.type = purpose; card.updatedOn = now } else card.next = purpose.takeIf { it != card.type }
        return sportBank(user)
    }

    private fun matches(user: User, notice: Notice, filter: JsonObject): Boolean {
        filter["filtering"]?.let { group ->
            val results = group.asJsonArray.map { matches(user, notice, it.asJsonObject) }
            return if (filter["operation"]?.asString == "Or") results.any { it } else results.all { it }
        }
        val value = when (filter["property"].asString) { "RecipientId" -> user.id.toString(); "Status" -> notice.status; "Id" -> notice.id.toString(); else -> throw Fail(400, "filter") }
        val listed = filter["values"].asJsonArray.any { it.asString == value }
        return when (filter["operation"].asString) { "Equals" -> listed; "NotEquals" -> !listed; else -> throw Fail(400, "filter") }
    }

    private fun searchNotices(user: User, query: JsonObject): Any {
        val found = user.notices.filter { notice -> (query["filtering"]?.asJsonArray ?: JsonArray()).all { matches(user, notice, it.asJsonObject) } }
        val sorting = query["sorting"]?.asJsonObject
        val order = when (sorting?.get("property")?.asString ?: "Id") { "Id" -> compareBy<Notice> { it.id }; "EventTime" -> compareBy { it.eventTime }; else -> throw Fail(400, "filter") }
        val size = query["paging"]?.asJsonObject?.get("pageSize")?.asInt ?: 20
        val page = (query["paging"]?.asJsonObject?.get("currentPage")?.asInt ?: 1).coerceAtLeast(1)
        val sorted = found.sortedWith(if (sorting?.get("direction")?.asString == "Desc") order.reversed() else order)
        return mapOf("items" to sorted.drop((page - 1) * size).take(size).map { it.json() }, "totalCount" to found.size)
    }

    private fun unsubscribe(user: User, body: JsonObject): Any {
        if (body["userId"]?.asString != user.id.toString()) throw Fail(403, "userId")
        pushTokens.remove(body["notificationToken"]?.asString.orEmpty(), user)
        return ok
    }

    /** A plain placeholder PNG of one solid colour, as the catalogue's "images" gives it: [colour, width, height]. */
    private fun image(name: String): Reply {
        val (colour, width, height) = catalog["images"].asJsonObject[name]?.asJsonArray?.map { it.asString } ?: throw Fail(404)
        val image = BufferedImage(width.toInt(), height.toInt(), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color.decode(colour); fillRect(0, 0, image.width, image.height); dispose() }
        return Reply(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }
}
