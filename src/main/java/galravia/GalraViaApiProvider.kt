/*
 * Talks to a signed JSON HTTP API for self-hosted dramas: it lists tags and block types, fetches
 * dramas by id, tag or block type, and fetches play data for one episode. Every request starts
 * from buildUrl and is signed by signRequest, which puts the signature in both the query and the
 * headers. executeRequest then sends it, turns HTTP, business and parse failures into
 * DramaException codes, and returns the response's data object. Public entry points call
 * ensureInit first. Tag and block type lists are cached on the instance under its lock. Drama
 * lists are wrapped as GalraViaInfo with the cached tags, the request language and DRAMA_VERSION.
 */
package galravia

import android.content.Context
import android.text.TextUtils
import app.drama.selfhosted.GalraViaEpisode
import app.drama.selfhosted.GalraViaInfo
import app.drama.selfhosted.GalraViaTag
import app.ranking.ApiLogger
import app.ranking.LanguageResolver
import app.core3.AppLogger
import appconfig.Client
import drama.DramaCategory
import drama.DramaException
import drama.DramaInfo2
import drama.EpisodeBase
import ids.IdNormalizer
import java.io.IOException
import java.util.Locale
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import v40.b0_2
import v40.g0_2
import v40.i0_2
import v40.j0_2
import v40.q0_2
import v40.x_2
import v40.y_2

class GalraViaApiProvider(context: Context, private val client: Client) : ApiLogger {
    /**
     * Keeping the application context means the provider never retains a shorter-lived context,
     * such as an activity, for as long as it lives.
     */
    private val context = context.applicationContext
    /**
     * One instance serves every call made by executeRequest.
     */
    private val httpClient = g0_2()
    private val baseUrl = "https://drama-api.example"
    /**
     * Filled lazily by cachedTags and replaced by getTagList. It stays null until a tag request
     * succeeds, so a failed fetch is retried on the next read.
     */
    private var tagCache: JSONArray? = null
    /**
     * Written by the blockTypes getter. supportsBlockType fetches only while this is still null,
     * while getDramasByBlockType refetches on every call.
     */
    private var blockTypeCache: HashMap<DramaCategory, Int>? = null

    /**
     * Volatile so a read outside the lock sees the value set in init. ensureInit and init both
     * hold the instance lock, so only one call ever gets past init's check.
     */
    @Volatile
    private var initialized = false

    override fun getPlayEpisode(episode: Int, dramaId: String): EpisodeBase {
        // Null and empty ids both fail here with code 3, before init or any request.
        if (TextUtils.isEmpty(dramaId)) {
            throw DramaException(3, "received null or empty dramaId")
        }
        ensureInit()
        val normalizedDramaId = IdNormalizer.normalize(dramaId)
        val language = LanguageResolver.resolveLanguage(context)
        // The raw id is passed and fetchDramasByIds normalizes it itself, so the results are
        // matched below against normalizedDramaId.
        val dramas = fetchDramasByIds(language, listOf(dramaId))
        for (dramaInfo: DramaInfo2 in dramas) {
            // Only an entry whose id equals the normalized id and whose raw data is a JSONObject
            // is used, and the first such entry returns.
            if (normalizedDramaId == dramaInfo.getId() && dramaInfo.getRawData() is JSONObject) {
                val catalogEpisodeCount = dramaInfo.getEpisodeCount()
                // A negative count is treated as missing catalog data and fails with code 4.
                if (catalogEpisodeCount < 0) {
                    throw DramaException(
                        4,
                        "Missing actual_episode_count for $dramaId"
                    )
                }
                // Episodes are 1-based. With a count of 10, episodes 1 to 10 pass, while 0 or 11
                // are logged and rejected with code 5 before any play request.
                if (episode < 1 || episode > catalogEpisodeCount) {
                    val message = "Episode outside current catalog: " +
                            "dramaId=" +
                            dramaId +
                            ", language=" +
                            language +
                            ", version=" +
                            DRAMA_VERSION +
                            ", ep=" +
                            episode +
                            ", actual=" +
                            catalogEpisodeCount
                    LOG.warn(message, null)
                    throw DramaException(5, message)
                }
                val requestBody = JSONObject()
                try {
                    requestBody.put("drama_id", normalizedDramaId)
                    requestBody.put("ep_number", episode)
                    requestBody.put("language", language)
                    requestBody.put("version", DRAMA_VERSION)
                    // Every drama query reads this same config flag; when it is on, show_all 1 is
                    // added to the request.
                    if (LanguageResolver.configValueReader
                            .getBooleanValue(context, "show_all_self_dramas", false)
                    ) {
                        requestBody.put("show_all", 1)
                    }
                } catch (e: JSONException) {
                    // Any failure while building the body is reported as code 3.
                    throw DramaException(3, e.message)
                }
                // The same body is both signed and sent, so executeRequest logs exactly the
                // parameters that were signed.
                val response = try {
                    executeRequest(
                        signRequest(
                            "POST",
                            buildUrl(PATH_PLAY).b(),
                            requestBody,
                        ),
                        requestBody,
                    )
                } catch (e: DramaException) {
                    // Code 5 here comes from executeRequest when the server reports the episode as
                    // missing. It is logged next to the catalog count for comparison and rethrown
                    // unchanged, like every other code.
                    if (e.code == 5) {
                        LOG.warn(
                            "Missing catalog episode, " +
                                    "dramaId=" +
                                    dramaId +
                                    ", language=" +
                                    language +
                                    ", version=" +
                                    DRAMA_VERSION +
                                    ", ep=" +
                                    episode +
                                    ", actual=" +
                                    catalogEpisodeCount +
                                    ", playCode=" +
                                    SELF_PLAY_NOT_FOUND_CODE,
                            null,
                        )
                    }
                    throw e
                }
                // The result pairs the drama's raw catalog JSON with the play response's data
                // object.
                return GalraViaEpisode(dramaInfo.rawData as JSONObject?, response)
            }
        }
        // Reached when no ids were left after filtering, no returned drama matched, or the match
        // had no JSONObject raw data.
        throw DramaException(4, "No self drama found by id: $normalizedDramaId")
    }

    // Signs the query and body params and adds the signature to the URL and headers.
    @Throws(DramaException::class)
    fun signRequest(method: String, url: y_2, body: JSONObject?): j0_2 {
        // Signs with the method, url.b() as the path and a merged parameter map. It returns a
        // request that carries the same timestamp, nonce and signature both as query parameters
        // and as X- headers.
        try {
            val path = url.b()
            // A TreeMap keeps the parameters sorted by key. Body values are added after query
            // values, so a body key replaces a query key of the same name.
            val authParams = TreeMap<String, String>()
            authParams.putAll(RequestSigner.queryParams(url))
            if (body != null) {
                authParams.putAll(RequestSigner.bodyParams(body))
            }
            val signResult = RequestSigner.sign(method, path, authParams)
            val nonce = signResult.d as String
            val timestamp = signResult.c as String
            val sign = signResult.e as String
            // These four parameters are added after signing, so they are never among the signed
            // parameters.
            val signedUrlBuilder = url.g()
            signedUrlBuilder.a("app_id", "YOUR_APP_ID")
            signedUrlBuilder.a("timestamp", timestamp)
            signedUrlBuilder.a("nonce", nonce)
            signedUrlBuilder.a("sign", sign)
            val signedUrl = signedUrlBuilder.b()
            // Newlines in the signature input are shown as '|' so each log entry stays on one
            // line.
            LOG.d(
                "self api sign, method: " +
                        method +
                        ", path: " +
                        signResult.h +
                        ", appId: YOUR_APP_ID" +
                        ", canonical: " +
                        signResult.g +
                        ", signRaw: " +
                        (signResult.f as String).replace('\n', '|') +
                        ", sign: " +
                        sign
            )
            val requestBuilder = i0_2()
            requestBuilder.a_4 = signedUrl
            requestBuilder.a("Accept", "application/json")
            requestBuilder.a("X-App-Id", "YOUR_APP_ID")
            requestBuilder.a("X-Timestamp", timestamp)
            requestBuilder.a("X-Nonce", nonce)
            requestBuilder.a("X-Sign", sign)
            // Only POST gets a body, and a null body is sent as "{}"; other methods go through
            // requestBuilder.c().
            if ("POST" == method) {
                requestBuilder.g(q0_2.create(body?.toString() ?: "{}", JSON_MEDIA_TYPE))
                requestBuilder.a("Content-Type", "application/json")
            } else {
                requestBuilder.c()
            }
            return j0_2(requestBuilder)
        } catch (e: SignException) {
            throw DramaException(3, e.message)
        } catch (e: JSONException) {
            throw DramaException(3, e.message)
        }
    }

    /**
     * Returns false rather than throwing when init or the block type fetch fails, so an
     * unreachable API reads as unsupported.
     */
    fun supportsBlockType(blockType: DramaCategory): Boolean {
        try {
            ensureInit()
            val blocks: HashMap<DramaCategory, Int>
            // Uses the cached map when present; otherwise the blockTypes getter fetches and stores
            // it while the same instance lock is held.
            blocks = synchronized(this) { blockTypeCache ?: blockTypes }
            return blocks.containsKey(blockType)
        } catch (e: DramaException) {
            LOG.error("doesBlockTypeSupport init failed, blockType: $blockType, message: ${e.message}", null)
            return false
        }
    }

    /**
     * Checks the flag under the instance lock, so concurrent callers wait for the first init to
     * finish.
     */
    @Synchronized
    fun ensureInit() {
        if (!initialized) {
            init()
        }
    }

    @Throws(DramaException::class)
    fun executeRequest(request: j0_2, requestJson: JSONObject?): JSONObject {
        val method = request.b
        val url = request.a_4
        // The logged params are the JSON body when one is given, else url.h().
        val params = requestJson?.toString() ?: url.h()
        LOG.d("request self api, method: $method, url: $url, params: ${params ?: ""}")
        try {
            // use closes the response on every path, including the throws inside the block.
            httpClient.b(request).execute().use { response ->
                val body = response.h?.string() ?: ""
                LOG.d(
                    "response self api, url: $url" +
                        ", method: $method" +
                        ", params: ${params ?: ""}" +
                        ", httpCode: ${response.e}" +
                        ", body: $body"
                )
                // When response.r is false, the body is first checked for the not-found reply and
                // only then turned into a generic error.
                if (!response.r) {
                    if (
                        response.e == 400 &&
                            PATH_PLAY == url.b()
                    ) {
                        // A body that is not JSON is ignored here so the generic error below is
                        // still thrown. The code 5 exception is not a JSONException, so it leaves
                        // this block.
                        try {
                            val errorJson = JSONObject(body)
                            if (
                                errorJson.optInt("code") == SELF_PLAY_NOT_FOUND_CODE &&
                                SELF_PLAY_NOT_FOUND_MESSAGE == errorJson.optString("message")
                            ) {
                                throw DramaException(
                                    5,
                                    "$SELF_PLAY_NOT_FOUND_CODE $SELF_PLAY_NOT_FOUND_MESSAGE",
                                )
                            }
                        } catch (ignored: JSONException) {
                        }
                    }
                    // Example: response.e 403 gives code 3, while 500, or a 400 without the
                    // not-found reply, gives code 1.
                    val errorCode = if (response.e == 403) 3
                    else 1
                    throw DramaException(
                        errorCode,
                        "Self api http error: ${response.e}, body: $body",
                    )
                }
                val json = JSONObject(body)
                // The not-found reply is also recognized when it arrives with a success response,
                // for the play path only.
                if (
                    PATH_PLAY == url.b() &&
                        json.optInt("code") == SELF_PLAY_NOT_FOUND_CODE &&
                        SELF_PLAY_NOT_FOUND_MESSAGE == json.optString("message")
                ) {
                    throw DramaException(
                        5,
                        "$SELF_PLAY_NOT_FOUND_CODE $SELF_PLAY_NOT_FOUND_MESSAGE",
                    )
                }
                // A missing code reads as -1 and fails like any code other than 200; the server's
                // message is used when present.
                val businessCode = json.optInt("code", -1)
                if (200 != businessCode) {
                    throw DramaException(
                        1,
                        json.optString("message", "Self api business error: $businessCode"),
                    )
                }
                return json.optJSONObject("data") ?: JSONObject()
            }
        } catch (e: IOException) {
            // Both wrapped exceptions are logged together with the original exception before
            // rethrowing.
            LOG.error(null, e)
            throw DramaException(1, e.message)
        } catch (e: JSONException) {
            LOG.error(null, e)
            throw DramaException(3, e.message)
        }
    }

    /**
     * Fetched once under the instance lock. A response without tag_list caches an empty array that
     * is not fetched again, while a thrown failure leaves the cache null so the next read retries.
     */
    @get:Throws(DramaException::class)
    @get:Synchronized
    val cachedTags: JSONArray
        get() {
            if (tagCache == null) {
                val json = requestJson(buildUrl(PATH_TAGS).b())
                tagCache = json.optJSONArray("tag_list") ?: JSONArray()
            }
            return tagCache!!
        }

    @Throws(DramaException::class)
    fun requestJson(url: y_2): JSONObject {
        val requestLanguage = url.i()
        val urlBuilder = url.g()
        urlBuilder.e(
            "language",
            requestLanguage ?: LanguageResolver.resolveLanguage(context)
        )
        urlBuilder.e("version", DRAMA_VERSION.toString())
        val urlWithParams = urlBuilder.b()
        return executeRequest(signRequest("GET", urlWithParams, null), null)
    }

    @Throws(DramaException::class)
    fun buildUrl(path: String): x_2 {
        val raw = baseUrl + path
        val url: y_2? =
            try {
                val urlBuilder = x_2()
                urlBuilder.d(null, raw)
                urlBuilder.b()
            } catch (e: IllegalArgumentException) {
                null
            }
        if (url == null) {
            throw DramaException(3, "Illegal self api url: $path")
        }
        return url.g()
    }

    @Synchronized
    fun init() {
        if (initialized) {
            LOG.d("Already init, skip for init call")
            return
        }
        LOG.d("init, appId: YOUR_APP_ID")
        initialized = true
        LOG.d("init success")
    }

    @Throws(DramaException::class)
    fun getTagList(): List<GalraViaTag> {
        ensureInit()
        val json = requestJson(buildUrl(PATH_TAGS).b())
        val tags = json.optJSONArray("tag_list") ?: JSONArray()
        val resultList: MutableList<GalraViaTag> = ArrayList()
        for (i in 0..<tags.length()) {
            val item = tags.optJSONObject(i)
            if (item != null) {
                resultList.add(GalraViaTag(item))
            }
        }
        this.tagCache = tags
        return resultList
    }

    /**
     * Null and empty ids are dropped and the rest normalized, but duplicates are kept. If nothing
     * is left, an empty list returns without any request.
     */
    fun fetchDramasByIds(language: String, dramaIds: List<String?>): ArrayList<DramaInfo2> {
        ensureInit()
        val validDramaIds = JSONArray()
        for (dramaId in dramaIds) {
            if (TextUtils.isEmpty(dramaId)) {
                continue
            }
            validDramaIds.put(IdNormalizer.normalize(dramaId!!))
        }
        if (validDramaIds.length() == 0) {
            return ArrayList()
        }
        val requestBody = JSONObject()
        try {
            requestBody.put("drama_ids", validDramaIds)
            requestBody.put("language", language)
            requestBody.put("version", DRAMA_VERSION)
            if (LanguageResolver.configValueReader
                    .getBooleanValue(context, "show_all_self_dramas", false)
            ) {
                requestBody.put("show_all", 1)
            }
        } catch (e: JSONException) {
            throw DramaException(3, e.message)
        }
        val responseData =
            executeRequest(
                signRequest(
                    "POST",
                    buildUrl(PATH_BY_IDS).b(),
                    requestBody,
                ),
                requestBody,
            )
        val dramaList = responseData.optJSONArray("drama_list")
        // Reading cachedTags may trigger a tag request before the list is built.
        return toDramaList(dramaList ?: JSONArray(), cachedTags, language)
    }

    /**
     * A null or empty tagId fails with code 3. Each result gets url.i() from the built URL as its
     * language, the same value requestJson sends.
     */
    fun getDramasByTag(tagId: String?): List<DramaInfo2> {
        if (TextUtils.isEmpty(tagId)) {
            throw DramaException(3, "received null or empty tagId")
        }
        ensureInit()
        val normalizedTagId = IdNormalizer.normalize(tagId!!)
        val urlBuilder =
            buildUrl(PATH_BY_TAG)
        urlBuilder.a("tag_id", normalizedTagId)
        urlBuilder.a("language", LanguageResolver.resolveLanguage(context))
        urlBuilder.a("version", DRAMA_VERSION.toString())
        if (LanguageResolver.configValueReader
                .getBooleanValue(context, "show_all_self_dramas", false)
        ) {
            urlBuilder.a("show_all", "1")
        }
        val url = urlBuilder.b()
        val json = requestJson(url)
        val dramaList = json.optJSONArray("drama_list")
        return toDramaList(dramaList ?: JSONArray(), cachedTags, url.i())
    }

    /**
     * Every read fetches and replaces blockTypeCache. The map goes from DramaCategory to the
     * server's numeric block id.
     */
    @get:Throws(DramaException::class)
    @get:Synchronized
    val blockTypes: HashMap<DramaCategory, Int>
        get() {
            val json = requestJson(buildUrl(PATH_BLOCK_TYPES).b())
            val blockTypeList = json.optJSONArray("block_type_list")
            val parsed = parseBlockTypes(blockTypeList ?: JSONArray())
            blockTypeCache = parsed
            return parsed
        }

    @Throws(DramaException::class)
    override fun getDramasByBlockType(blockType: DramaCategory): List<DramaInfo2> {
        ensureInit()
        // The block id comes from a fresh block type fetch on every call. A blockType the server
        // does not list yields an empty list without a drama request.
        val blockTypes = this.blockTypes
        val blockId = blockTypes[blockType]
        if (blockId == null) {
            LOG.d("requestByBlockType, unsupported blockType: $blockType")
            return ArrayList()
        }
        val urlBuilder =
            buildUrl(PATH_BY_BLOCK_TYPE)
        urlBuilder.a("block_type_id", blockId.toString())
        urlBuilder.a("language", LanguageResolver.resolveLanguage(context))
        urlBuilder.a("version", DRAMA_VERSION.toString())
        if (LanguageResolver.configValueReader
                .getBooleanValue(context, "show_all_self_dramas", false)
        ) {
            urlBuilder.a("show_all", "1")
        }
        val url = urlBuilder.b()
        LOG.d(
            "requestByBlockType request params, blockType: " +
                    blockType +
                    ", blockTypeId: " +
                    blockType.id +
                    ", blockId: " +
                    blockId +
                    ", url: " +
                    url +
                    ", query: " +
                    url.h()
        )
        val json = requestJson(url)
        val dramaList = json.optJSONArray("drama_list") ?: JSONArray()
        // Collects the subtitle variants for the summary log only.
        val subtitleIds: MutableList<String> = ArrayList()
        // Example: with 25 subtitle variants, subtitleCount is 25 but only the first 20 id:name
        // pairs are kept for the log.
        var subtitleCount = 0
        for (i in 0..<dramaList.length()) {
            val drama = dramaList.optJSONObject(i) ?: continue
            val variantType = drama.optString("variant_type", "")
            if ("subtitle".equals(variantType, ignoreCase = true)) {
                subtitleCount++
                if (subtitleIds.size < 20) {
                    subtitleIds.add(drama.optString("id") + ":" + drama.optString("name"))
                }
            }
        }
        LOG.d(
            "requestByBlockType subtitle summary, blockType=" +
                    blockType +
                    ", blockId=" +
                    blockId +
                    ", total=" +
                    dramaList.length() +
                    ", subtitleCount=" +
                    subtitleCount +
                    ", subtitles=" +
                    subtitleIds
        )
        return toDramaList(dramaList, cachedTags, url.i())
    }

    companion object {
        private val LOG = AppLogger("GalraViaShortsApiProvider")
        private val JSON_MEDIA_TYPE = b0_2.b("application/json; charset=utf-8")

        /**
         * Sent as version in every body and query, and given to each GalraViaInfo.
         */
        private const val DRAMA_VERSION = 3
        private const val PATH_PLAY = "/api/self/v3/drama/play"
        private const val PATH_TAGS = "/api/self/tags"
        private const val PATH_BY_IDS = "/api/self/dramas/by_ids"
        private const val PATH_BY_TAG = "/api/self/dramas/by_tag"
        private const val PATH_BLOCK_TYPES = "/api/self/block_types"
        private const val PATH_BY_BLOCK_TYPE = "/api/self/dramas/by_block_type"
        /**
         * Paired with SELF_PLAY_NOT_FOUND_MESSAGE; the response's code and message must both match
         * for executeRequest to report code 5.
         */
        private const val SELF_PLAY_NOT_FOUND_CODE = 400000
        private const val SELF_PLAY_NOT_FOUND_MESSAGE = "\u96c6\u6570\u4e0d\u5b58\u5728"

        /**
         * Entries that are not JSON objects are skipped. The rest become GalraViaInfo with the
         * shared tag array and language.
         */
        private fun toDramaList(
            dramaArray: JSONArray,
            tagArray: JSONArray?,
            requestLanguage: String?,
        ): ArrayList<DramaInfo2> {
            val outputList = ArrayList<DramaInfo2>()
            for (i in 0..<dramaArray.length()) {
                val dramaJson = dramaArray.optJSONObject(i)
                if (dramaJson != null) {
                    outputList.add(GalraViaInfo(dramaJson, tagArray, requestLanguage, DRAMA_VERSION))
                }
            }
            return outputList
        }

        /**
         * Names are lowercased with Locale.US so the result does not depend on the device locale.
         * Unknown names make fromName throw and are logged and skipped. A repeated name keeps the
         * last id, and a missing id reads as 0.
         */
        private fun parseBlockTypes(blockTypeArray: JSONArray): HashMap<DramaCategory, Int> {
            val result = HashMap<DramaCategory, Int>()
            for (i in 0..<blockTypeArray.length()) {
                val blockJson = blockTypeArray.optJSONObject(i) ?: continue
                try {
                    result[DramaCategory.fromName(blockJson.optString("name").lowercase(Locale.US))] =
                        blockJson.optInt("id")
                } catch (e: DramaException) {
                    LOG.error("unknown self block type: ${blockJson.optString("name")}", null)
                }
            }
            return result
        }
    }
}
