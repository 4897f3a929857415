/*
 * Gathers request helpers that build cache keys, turn HttpRequestData into a JSON request with a
 * Base64 body, and parse prerequisite flags from JSON. They also resolve an ad unit id against
 * per-format allowlist patterns, build error reports and guard against nulls. Apart from the two
 * public mutable fields, the methods keep no state of their own.
 */
package ads.helpers

import ads_mobile_sdk.a12
import ads_mobile_sdk.a2_2
import ads_mobile_sdk.ed3
import ads_mobile_sdk.ii1
import ads_mobile_sdk.ni_2
import ads_mobile_sdk.s82
import ads_mobile_sdk.xl0
import ads_mobile_sdk.z02

import android.util.Base64

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import kotlin.time.Duration

import network.HttpRequestData

object AdRequestUtils2 {
    @JvmField
    var primaryValue = -1L

    @JvmField
    var secondaryValue = -1L

    /**
     * A null requestInfo yields "". Example: n "abc", fillStatus.a() 2 and a 5 s duration give
     * "abc.2.5000"; with m0 "x" and ordinal 3 the key becomes "abc.2.5000.x.3".
     */
    fun buildCacheKey(
        requestInfo: a2_2?,
        fillStatus: xl0,
        duration: Duration,
        processorOrdinal: Int?
    ): String {
        if (requestInfo == null) return ""

        val baseKey = "${requestInfo.n}.${fillStatus.a()}.${duration.inWholeMilliseconds}"

        // The processor ordinal is added only after a non-empty m0, so with an empty m0 it is
        // ignored.
        return if (requestInfo.m0.isNotEmpty()) {
            "${baseKey}.${requestInfo.m0}" + if (processorOrdinal != null) ".$processorOrdinal" else ""
        } else {
            baseKey
        }
    }

    /**
     * Produces {"firstline":{"uri","verb"},"headers":[{"name","value"},...],"body":...}, where
     * headers is omitted when the list is empty and body is omitted when it is null.
     */
    fun toJsonRequest(request: HttpRequestData): JsonObject {
        val url = request.url
        val verb = request.method
        val headerList = request.headers
        val body = request.body

        val json = JsonObject()
        val firstline = JsonObject()
        firstline.addProperty("uri", url.urlString)
        firstline.addProperty("verb", verb)
        json.add("firstline", firstline)

        if (headerList.size > 0) {
            val headers = JsonArray()
            // Each pair becomes its own array entry in list order, so repeated header names are
            // kept rather than merged.
            for ((key, value) in headerList) {
                val header = JsonObject()
                header.addProperty("name", key)
                header.addProperty("value", value)
                headers.add(header)
            }
            json.add("headers", headers)
        }

        if (body != null) {
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines, and the text is turned
            // into bytes as UTF-8.
            val encodedBody = Base64.encodeToString(
                body.toString().toByteArray(),
                0
            )
            json.addProperty("body", encodedBody)
        }

        return json
    }

    fun parsePrerequisites(json: JsonObject): a12? {
        return try {
            // Only 1 and 2 map to a named prerequisite; any other number becomes UNDEFINED.
            val impression =
                when (ii1.a(json, "impression_prerequisite", 0)) {
                    1 -> z02.CLICK
                    2 -> z02.NOTIFICATION_CLICK
                    else -> z02.UNDEFINED
                }
            val click =
                when (ii1.a(json, "click_prerequisite", 0)) {
                    1 -> z02.CLICK
                    2 -> z02.NOTIFICATION_CLICK
                    else -> z02.UNDEFINED
                }
            val notificationFlowEnabled = ii1.a(json, "notification_flow_enabled", false)
            a12(impression, click, notificationFlowEnabled)
        } catch (e: Exception) {
            // Any failure while reading is recorded with its message, or with the class name when
            // the message is null, and the method returns null.
            buildErrorReport(e, e).s.add(e.message ?: e.javaClass.name)
            null
        }
    }

    /**
     * The format is lowercased before lookup. Mappings are tried in order and the first that fits
     * wins, its id returned in lowercase; a missing format entry or no match gives "".
     */
    fun findEffectiveAdUnitId(currentAppSettings: ni_2, adUnitId: String, format: String): String {
        val allowlist = currentAppSettings.r()
        val formatAllowlist = allowlist[format.lowercase()]

        // A mapping applies when an including pattern matches the ad unit and no excluding pattern does
        formatAllowlist?.o()?.forEach { idMapping ->
            if (idMapping.q().any { regex ->
                regex.toRegex().matches(adUnitId.lowercase())
            } && idMapping.p().none { regex ->
                regex.toRegex().matches(adUnitId.lowercase())
            }) {
                return idMapping.o().lowercase()
            }
        }
        return ""
    }

    fun buildErrorReport(throwable: Exception, requestException: Exception): s82 {
        val report = ed3.a()
        report.a(requestException)
        return report.e()
    }

    /**
     * Throws IllegalStateException naming the class, e.g. "com.example.Foo must be set", when
     * value is null.
     */
    fun requireSet(value: Any?, type: Class<*>) {
        if (value == null) {
            throw IllegalStateException("${type.canonicalName} must be set")
        }
    }

    fun requireProvided(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non- @Provides method")
        }
    }
}
