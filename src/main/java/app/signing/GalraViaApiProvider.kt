/*
 * Fetches short-drama lists, tags, block types and episode play data from an HTTP content service
 * and turns the JSON replies into ContentItem and ContentSummary objects. Each fetch builds a URL
 * from baseUrl through buildUrl, then sends either a signed GET through getJson or a signed POST
 * through signedRequest; both paths end in executeRequest, which checks the HTTP and business
 * codes and hands back the reply's data object. The raw tags array and the block-type map are
 * cached on the instance and filled under the object's monitor, so every list built reuses one
 * tags array. The drama and tag fetchers call ensureInit before any request, and failures surface
 * as BlockParseException with a numeric code.
 */
package app.signing

import android.content.Context
import android.text.TextUtils
import app.content.model.BlockParseException
import app.content.model.BlockType
import app.content.model.ContentItem
import app.content.model.ContentSummary
import app.core3.AppLogger
import app.drama.DramaApi
import app.drama.getContentLanguage
import ids.IdDecoder
import config.ShortDramaAppInfo
import drama.self.GalraVia
import drama.self.SelfEpisode
import drama.self.SelfTag
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 自建剧短剧 API 实现
 *
 * - 请求 / 解析失败：抛 BlockParseException
 * - data 字段缺失：返回空列表 / 空 JSONObject，不抛异常
 */
class GalraViaApiProvider(
    context: Context,
    val appInfo: ShortDramaAppInfo
) : DramaApi {
    /**
     * The application context is kept rather than the one passed in, so a short-lived context
     * given to the constructor is not retained; it is used for shared preferences and the content
     * language.
     */
    val context: Context = context.applicationContext
    /**
     * One client per provider, and every request made by executeRequest goes through it.
     */
    val httpClient = OkHttpClient()

    // 自建剧 API 基地址；设置 drama.api.base_url 指向本机的内容服务。
    val baseUrl: String
        get() = System.getProperty("drama.api.base_url", "https://drama-api.example")

    // 已拉取的 tags 原始数组：组装剧列表时复用，避免重复调用 /api/self/tags。
    var cachedTags: JSONArray? = null

    /**
     * Written inside synchronized init and read in synchronized ensureInit; volatile also lets a
     * read outside those monitors see the latest value.
     */
    @Volatile
    var initialized = false

    // 自建剧侧 blockType 缓存。
    // 首次 doesBlockTypeSupport 时懒加载 GET /api/self/block_types，之后复用。
    var blockTypeCache: HashMap<BlockType, Int>? = null

    /**
     * Maps blockType to the server's numeric id through fetchBlockTypes, which requests
     * /api/self/block_types on every call and refreshes blockTypeCache. A block type the server
     * does not list yields an empty list instead of an exception.
     */
    @Throws(BlockParseException::class)
    override fun fetchDramaList(blockType: BlockType): List<ContentItem> {
        ensureInit()
        val blockId = fetchBlockTypes()[blockType]
        if (blockId == null) {
            logger.debug("requestByBlockType, unsupported blockType: $blockType")
            return ArrayList()
        }
        val urlBuilder = buildUrl("/api/self/dramas/by_block_type")
        urlBuilder.addQueryParameter("block_type_id", blockId.toString())
        // getJson later sets language and version again with setQueryParameter, which replaces
        // these values, so the signed URL carries a single pair of each.
        urlBuilder.addQueryParameter("language", getContentLanguage(context))
        urlBuilder.addQueryParameter("version", 3.toString())
        val showAll = context.getSharedPreferences(
            "drama_shorts_config",
            Context.MODE_PRIVATE
        )
        // The flag comes from the drama_shorts_config preferences; absent or false leaves show_all
        // out. Because the query is signed, show_all=1 also becomes part of the signature input.
        if (showAll != null &&
            showAll.getBoolean("show_all_self_dramas", false)
        ) {
            urlBuilder.addQueryParameter("show_all", "1")
        }
        val url = urlBuilder.build()
        logger.debug(
            "requestByBlockType request params, blockType: " + blockType
                + ", blockTypeId: " + blockType.label
                + ", blockId: " + blockId + ", url: " + url
                + ", query: " + url.query
        )
        val data = getJson(url)
        // A missing drama_list is treated as an empty array, so the result is an empty list rather
        // than an error.
        var items = data.optJSONArray("drama_list")
        if (items == null) {
            items = JSONArray()
        }
        val subtitleDramaIds = ArrayList<String>()
        var subtitleCount = 0
        for (j in 0 until items.length()) {
            val item = items.optJSONObject(j)
            if (item == null) {
                continue
            }
            // variant_type is compared ignoring case, so "Subtitle" and "SUBTITLE" both count; a
            // missing field defaults to "" and is not counted.
            if ("subtitle".equals(
                    item.optString("variant_type", ""),
                    ignoreCase = true
                )
            ) {
                subtitleCount++
                if (subtitleDramaIds.size < 20) {
                    subtitleDramaIds.add(
                        item.optString("id") + ":" + item.optString("name")
                    )
                }
            }
        }
        logger.debug(
            "requestByBlockType subtitle summary, blockType=" + blockType
                + ", blockId=" + blockId
                + ", total=" + items.length()
                + ", subtitleCount=" + subtitleCount
                + ", subtitles=" + subtitleDramaIds
        )
        // getTags issues one more GET only when no tags are cached yet.
        return buildDramaList(items, getTags())
    }

    /**
     * Always requests the tags, unlike getTags, and overwrites cachedTags with the raw array, so
     * later drama lists use these tags. Null entries are left out of the returned SelfTag list but
     * stay in the cached array.
     */
    @Throws(BlockParseException::class)
    fun fetchTags(): List<SelfTag> {
        ensureInit()
        val data = getJson(buildUrl("/api/self/tags").build())
        var tagList = data.optJSONArray("tag_list")
        if (tagList == null) {
            tagList = JSONArray()
        }
        val tags = ArrayList<SelfTag>()
        for (i in 0 until tagList.length()) {
            val item = tagList.optJSONObject(i)
            if (item != null) {
                tags.add(SelfTag(item))
            }
        }
        cachedTags = tagList
        return tags
    }

    @Throws(BlockParseException::class)
    override fun fetchDrama(
        episodeNumber: Int,
        playletId: String
    ): ContentSummary {
        if (TextUtils.isEmpty(playletId)) {
            // 空 id 直接抛出，不再继续解码与请求。
            throw BlockParseException(3, "received null or empty dramaId")
        }
        ensureInit()

        // The decoded id goes into the play body, while fetchDramasByIds receives the raw
        // playletId and decodes it on its own.
        val decodedId = IdDecoder.decode(playletId)
        val detailList = fetchDramasByIds(Arrays.asList(playletId))
        // The play reply is combined with the drama's JSON from the by-ids call; when that call
        // finds nothing, or the first item's extra is not a JSONObject, code 4 is thrown before
        // the play request is sent.
        if (detailList.isEmpty() || detailList[0].extra !is JSONObject) {
            throw BlockParseException(
                4,
                "No drama found by id: $playletId"
            )
        }
        val dramaInfo = detailList[0].extra as JSONObject

        val body = JSONObject()
        try {
            body.put("drama_id", decodedId)
            body.put("ep_number", episodeNumber)
            body.put("language", getContentLanguage(context))
            body.put("version", 3)
            val showAll = context.getSharedPreferences(
                "drama_shorts_config",
                Context.MODE_PRIVATE
            )
            if (showAll != null &&
                showAll.getBoolean("show_all_self_dramas", false)
            ) {
                // In a POST body show_all is the number 1, whereas the GET paths add it as the
                // query string "1".
                body.put("show_all", 1)
            }
        } catch (e: JSONException) {
            throw BlockParseException(3, e.message)
        }

        // The same body is used for signing and as the request content, so the signed parameters
        // match the JSON that is sent.
        val request = signedRequest(
            "POST",
            buildUrl("/api/self/v3/drama/play").build(),
            body
        )
        // The body is passed again only so executeRequest can log it.
        val playData = executeRequest(request, body)
        return SelfEpisode(dramaInfo, playData)
    }

    /**
     * Empty ids are skipped before decoding; if none remain, an empty list is returned without a
     * request, e.g. ["", "a"] sends one decoded id.
     */
    @Throws(BlockParseException::class)
    fun fetchDramasByIds(ids: List<String>): List<ContentItem> {
        ensureInit()
        val decodedIds = JSONArray()
        for (id in ids) {
            if (TextUtils.isEmpty(id)) {
                continue
            }
            decodedIds.put(IdDecoder.decode(id))
        }
        if (decodedIds.length() == 0) {
            return ArrayList()
        }

        val body = JSONObject()
        try {
            body.put("drama_ids", decodedIds)
            body.put("language", getContentLanguage(context))
            body.put("version", 3)
            val showAll = context.getSharedPreferences(
                "drama_shorts_config",
                Context.MODE_PRIVATE
            )
            if (showAll != null &&
                showAll.getBoolean("show_all_self_dramas", false)
            ) {
                body.put("show_all", 1)
            }
        } catch (e: JSONException) {
            throw BlockParseException(3, e.message)
        }

        val request = signedRequest(
            "POST",
            buildUrl("/api/self/dramas/by_ids").build(),
            body
        )
        val data = executeRequest(request, body)
        var dramaList = data.optJSONArray("drama_list")
        if (dramaList == null) {
            dramaList = JSONArray()
        }
        return buildDramaList(dramaList, getTags())
    }

    @Throws(BlockParseException::class)
    fun fetchDramasByTag(tagId: String?): List<ContentItem> {
        // A null or empty tagId is rejected with code 3 before init or any request.
        if (TextUtils.isEmpty(tagId)) {
            throw BlockParseException(3, "received null or empty tagId")
        }
        ensureInit()
        val decodedTagId = IdDecoder.decode(tagId)
        val urlBuilder = buildUrl("/api/self/dramas/by_tag")
        urlBuilder.addQueryParameter("tag_id", decodedTagId)
        urlBuilder.addQueryParameter("language", getContentLanguage(context))
        urlBuilder.addQueryParameter("version", 3.toString())
        val showAll = context.getSharedPreferences(
            "drama_shorts_config",
            Context.MODE_PRIVATE
        )
        if (showAll != null &&
            showAll.getBoolean("show_all_self_dramas", false)
        ) {
            urlBuilder.addQueryParameter("show_all", "1")
        }
        val data = getJson(urlBuilder.build())
        var dramaList = data.optJSONArray("drama_list")
        if (dramaList == null) {
            dramaList = JSONArray()
        }
        return buildDramaList(dramaList, getTags())
    }

    /**
     * 路由前用：自建剧 API 是否支持该 BlockType。命中时返回 true，未命中返回 false。
     *
     * 自建剧 API 请求 / 解析失败时返回 false，不抛异常。
     */
    fun doesBlockTypeSupport(blockType: BlockType): Boolean {
        return try {
            ensureInit()
            // The map is loaded once and reused until fetchDramaList or fetchBlockTypes replaces
            // it. fetchBlockTypes locks the same object, and JVM monitors are reentrant, so the
            // nested lock does not deadlock.
            val map = synchronized(this) {
                if (blockTypeCache == null) {
                    blockTypeCache = fetchBlockTypes()
                }
                blockTypeCache!!
            }
            map.containsKey(blockType)
        } catch (e: BlockParseException) {
            logger.error(
                "doesBlockTypeSupport init failed, blockType: " + blockType
                    + ", message: " + e.message, null
            )
            false
        }
    }

    /**
     * Synchronized so that concurrent first calls run init once; init itself only logs and sets
     * the flag.
     */
    @Throws(BlockParseException::class)
    @Synchronized
    fun ensureInit() {
        if (!initialized) {
            init()
        }
    }

    /**
     * 执行请求并返回响应中的 data 对象。
     */
    @Throws(BlockParseException::class)
    fun executeRequest(request: Request, body: JSONObject?): JSONObject {
        val method = request.method
        val url = request.url
        // POST 打印 body（JSON 序列化），GET 打印 query。
        val paramsStr = body?.toString() ?: url.query
        logger.debug("request self api, method: $method, url: $url, params: ${paramsStr ?: ""}")

        try {
            // use closes the response whether the block returns or throws.
            httpClient
                .newCall(request)
                .execute()
                .use { response ->
                    val responseBody = response.body
                    val statusCode = response.code
                    // The body is read once as a string; a missing body becomes "", which then
                    // fails JSON parsing and ends as code 3.
                    val bodyStr = responseBody?.string() ?: ""
                    logger.debug(
                        "response self api, url: " + url + ", method: " + method
                            + ", params: " + (paramsStr ?: "")
                            + ", httpCode: " + statusCode + ", body: " + bodyStr
                    )

                    // isSuccessful covers HTTP 200 to 299; anything else is an error, carrying the
                    // status and body text.
                    if (!response.isSuccessful) {
                        // 403 与其它 HTTP 错误使用不同的错误码。
                        val errorCode = if (statusCode == 403) {
                            3
                        } else {
                            1
                        }
                        throw BlockParseException(
                            errorCode,
                            "Self api http error: $statusCode, body: $bodyStr"
                        )
                    }

                    val json = JSONObject(bodyStr)
                    // A reply without a code field gets -1 and is treated as a business error,
                    // using the server's message when present.
                    val businessCode = json.optInt("code", -1)
                    if (businessCode != 200) {
                        throw BlockParseException(
                            1,
                            json.optString(
                                "message",
                                "Self api business error: $businessCode"
                            )
                        )
                    }

                    // use is inline, so this return leaves executeRequest directly; a reply
                    // without data gives an empty JSONObject.
                    return json.optJSONObject("data") ?: JSONObject()
                }
        } catch (e: IOException) {
            logger.error(null, e)
            throw BlockParseException(1, e.message)
        } catch (e: JSONException) {
            logger.error(null, e)
            throw BlockParseException(3, e.message)
        }
    }

    @Synchronized
    @Throws(BlockParseException::class)
    fun getTags(): JSONArray {
        if (cachedTags == null) {
            val data = getJson(buildUrl("/api/self/tags").build())
            var tags = data.optJSONArray("tag_list")
            if (tags == null) {
                tags = JSONArray()
            }
            cachedTags = tags
        }
        return cachedTags!!
    }

    /**
     * 执行一个已签名的 GET 请求：先把 language / version 设置到该 URL 的 query 中，
     * 签名串由该 URL 的 path + query 计算，保证请求与签名一致。
     */
    @Throws(BlockParseException::class)
    fun getJson(url: HttpUrl): JSONObject {
        val urlBuilder = url.newBuilder()
        // setQueryParameter removes existing values of the name first, so a URL already holding
        // language and version ends up with exactly one of each before signing.
        urlBuilder.setQueryParameter("language", getContentLanguage(context))
        urlBuilder.setQueryParameter("version", 3.toString())
        val requestUrl = urlBuilder.build()
        return executeRequest(signedRequest("GET", requestUrl, null), null)
    }

    /** 以“部分 URL”构造 builder，避免各调用处自行拼接基地址。 */
    @Throws(BlockParseException::class)
    fun buildUrl(path: String): HttpUrl.Builder {
        var url: HttpUrl? = null
        try {
            // baseUrl + path must form an absolute URL by itself.
            url = (baseUrl + path).toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
            // 解析失败时 url 仍为 null，由下方统一的非空检查抛出。
        }
        // An unparsable or non-http(s) baseUrl + path reaches here as null and becomes code 3
        // naming the path.
        if (url == null) {
            throw BlockParseException(3, "Illegal self api url: $path")
        }
        return url.newBuilder()
    }

    /**
     * 构造追加了签名参数（query 与请求头）的请求。
     *
     * 签名串由请求方法、path 与排序后的 query / body 参数计算。
     */
    @Throws(BlockParseException::class)
    fun signedRequest(method: String, url: HttpUrl, body: JSONObject?): Request {
        try {
            // encodedPath is used so the signature covers the path exactly as it is sent, with
            // percent escapes kept.
            val path = url.encodedPath
            // TreeMap orders keys by natural String order; a body key with the same name as a
            // query key overwrites the query value in the signed set.
            val sortedParams = TreeMap<String, String>()
            sortedParams.putAll(RequestSigner.paramsToMap(url))
            if (body != null) {
                sortedParams.putAll(RequestSigner.toSortedMap(body))
            }
            val signature = RequestSigner.sign(
                method,
                path,
                sortedParams
            )

            // app_id, timestamp, nonce and sign are appended after the signature is computed, so
            // they are not part of the signed parameters; the same four values are also sent as
            // headers.
            val signedUrlBuilder = url.newBuilder()
            signedUrlBuilder.addQueryParameter("app_id", appInfo.appId)
            signedUrlBuilder.addQueryParameter("timestamp", signature.timestamp)
            signedUrlBuilder.addQueryParameter("nonce", signature.nonce)
            signedUrlBuilder.addQueryParameter("sign", signature.sign)
            val signedUrl = signedUrlBuilder.build()
            logger.debug(
                "self api sign, method: " + method
                    + ", path: " + signature.path
                    + ", appId: " + appInfo.appId
                    + ", canonical: " + signature.canonicalString
                    + ", signRaw: " + signature.signatureBaseString.replace('\n', '|')
                    + ", sign: " + signature.sign
            )

            val builder = Request.Builder()
            builder.url(signedUrl)
            builder.addHeader("Accept", "application/json")
            builder.addHeader("X-App-Id", appInfo.appId)
            builder.addHeader("X-Timestamp", signature.timestamp)
            builder.addHeader("X-Nonce", signature.nonce)
            builder.addHeader("X-Sign", signature.sign)

            // Only the exact string "POST" sends a body, "{}" when body is null; any other method
            // builds a GET.
            if ("POST" == method) {
                builder.post((body?.toString() ?: "{}").toRequestBody(mediaTypeJson))
                builder.addHeader("Content-Type", "application/json")
            } else {
                builder.get()
            }
            return builder.build()
        } catch (e: SigningException) {
            throw BlockParseException(3, e.message)
        } catch (e: JSONException) {
            throw BlockParseException(3, e.message)
        }
    }

    @Synchronized
    fun init() {
        // Calling init again after success only logs and returns, so repeated calls are harmless.
        if (initialized) {
            logger.debug("Already init, skip for init call")
            return
        }
        logger.debug("init, appId: " + appInfo.appId)
        initialized = true
        logger.debug("init success")
    }

    /** 拉取 /api/self/block_types 并刷新 blockTypeCache。 */
    @Synchronized
    @Throws(BlockParseException::class)
    fun fetchBlockTypes(): HashMap<BlockType, Int> {
        val blockTypeList = getJson(buildUrl("/api/self/block_types").build())
            .optJSONArray("block_type_list")
        // A missing block_type_list yields an empty map, making every block type unsupported.
        val map = parseBlockTypes(blockTypeList ?: JSONArray())
        blockTypeCache = map
        return map
    }

    companion object {
        /**
         * JvmField exposes the logger as a plain static field to Java callers.
         */
        @JvmField val logger: AppLogger = AppLogger("GalraViaShortsApiProvider")

        val mediaTypeJson = "application/json; charset=utf-8".toMediaType()

        /** 解析 block_type_list，生成 BlockType -> 自建剧 blockId 的映射。 */
        fun parseBlockTypes(blockTypeList: JSONArray): HashMap<BlockType, Int> {
            val map = HashMap<BlockType, Int>()
            for (i in 0 until blockTypeList.length()) {
                val item = blockTypeList.optJSONObject(i) ?: continue
                try {
                    val name = item.optString("name")
                    // Names are lowercased with Locale.US so the label lookup does not depend on
                    // the device locale; "ABC" becomes "abc". A missing id is stored as 0, and a
                    // repeated name keeps the later entry's id.
                    val blockType = BlockType.fromLabel(name.lowercase(Locale.US))
                    map[blockType] = item.optInt("id")
                } catch (e: BlockParseException) {
                    // 服务器返回的 name 本地无对应 BlockType：log 后跳过，不影响其它 blockType。
                    logger.error(
                        "unknown self block type: " + item.optString("name"),
                        null
                    )
                }
            }
            return map
        }

        /** 把 drama_list + tags 组装成 ContentItem 列表。 */
        fun buildDramaList(
            dramaList: JSONArray,
            tags: JSONArray
        ): ArrayList<ContentItem> {
            val dramas = ArrayList<ContentItem>()
            for (i in 0 until dramaList.length()) {
                val item = dramaList.optJSONObject(i) ?: continue
                // Non-object entries are skipped, and every GalraVia gets the same shared tags
                // array.
                dramas.add(GalraVia(tags, item))
            }
            return dramas
        }
    }
}
