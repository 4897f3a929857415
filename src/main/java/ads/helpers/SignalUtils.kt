/*
 * Converts flag JSON and response JSON into typed ad values and settings, and adds small helpers
 * for views, URLs and bytes. Per-signal timeouts and booleans are looked up by the signal's number
 * as a decimal string. The lookup tries the supplied object first and then a fallback object.
 * Outside production a miss in both throws, while production returns a fixed default. The response
 * parsers copy keyed fields over local defaults, so absent keys keep those defaults, and several
 * of them catch parse failures, record the message through AdRequestUtils2 and carry on.
 */
package ads.helpers

import ads_mobile_sdk.AdFlags
import ads_mobile_sdk.AdResponse
import ads_mobile_sdk.AdSlot
import ads_mobile_sdk.AdValue
import ads_mobile_sdk.AdValueType
import ads_mobile_sdk.BuildEnvironment
import ads_mobile_sdk.ComComponent
import ads_mobile_sdk.EnvironmentProvider
import ads_mobile_sdk.FirebaseAnalyticsIds
import ads_mobile_sdk.FlagParsers
import ads_mobile_sdk.FpsComponent
import ads_mobile_sdk.IdfaComponent
import ads_mobile_sdk.JsonHelpers
import ads_mobile_sdk.NonIdfaComponent
import ads_mobile_sdk.PublicError
import ads_mobile_sdk.SignalComponents
import ads_mobile_sdk.SignalSourceWrapper
import ads_mobile_sdk.SignalTimeout
import ads_mobile_sdk.SignalType

import android.net.Uri
import android.view.View

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import common.PrecisionType

import java.net.MalformedURLException
import java.net.URL

import kotlin.jvm.internal.Intrinsics
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import renderer.RendererConfig

var defaultPriority: Int = 2
val SIGNAL_LEVEL_1 = InstanceProvider(1)
val SIGNAL_LEVEL_4 = InstanceProvider(4)
val SIGNAL_LEVEL_7 = InstanceProvider(7)
val SIGNAL_LEVEL_10 = InstanceProvider(10)
val SIGNAL_LEVEL_12 = InstanceProvider(12)
val SIGNAL_LEVEL_15 = InstanceProvider(15)
val SIGNAL_LEVEL_18 = InstanceProvider(18)
val SIGNAL_LEVEL_20 = InstanceProvider(20)
val SIGNAL_LEVEL_23 = InstanceProvider(23)
val SIGNAL_LEVEL_26 = InstanceProvider(26)
val SIGNAL_LEVEL_29 = InstanceProvider(29)
val INDEXED_PROVIDER_2 = IndexedProvider(2)
val SINGLE_PROVIDER = SingleProvider()
val INDEXED_PROVIDER_6 = IndexedProvider(6)
val INDEXED_PROVIDER_9 = IndexedProvider(9)
val INDEXED_PROVIDER_12 = IndexedProvider(12)

/**
 * Delegates to [StringOutlines.combineHash] with the multiplier 31.
 */
fun computeHash(value: String, hash: Int): Int = StringOutlines.combineHash(hash, 31, value)

/**
 * Gets the timeout for signal acquisition.
 */
fun getSignalTimeoutMillis(
    flags: AdFlags,
    signalId: SignalType
): Duration {
    // The same defaults serve as the flag's fallback value and as the second lookup source, so a
    // signal missing from a configured flag still gets its built-in timeout.
    val defaultTimeouts = AdFlags.DEFAULT_SIGNAL_SOURCE_TIMEOUTS
    // SignalTimeout.MEDIUM is reached only in production, and only when neither object has the
    // signal's key.
    return getTimeoutOrDefault(
        flags.getFlag("gads:signal_source_timeouts_ms", defaultTimeouts, FlagParsers.JSON_OBJECT) as JsonObject,
        defaultTimeouts,
        signalId,
        SignalTimeout.MEDIUM.duration
    )
}

/**
 * Gets timeout duration from GSON JSON, falling back to [flagsGsonJson] and then to [defaultValue].
 */
fun getTimeoutOrDefault(
    sourceTimeoutsMillis: JsonObject,
    flagsGsonJson: JsonObject,
    signalId: SignalType,
    defaultValue: Duration
): Duration = try {
    // A missing key makes get return null and the call throw, as does a non-numeric value, and
    // either case moves on to the fallback; for example, signal number 5 with {"5": 250} gives 250
    // ms.
    sourceTimeoutsMillis.get(signalId.number.toString()).asLong.toDuration(DurationUnit.MILLISECONDS)
} catch (_: Exception) {
    try {
        flagsGsonJson.get(signalId.number.toString()).asLong.toDuration(DurationUnit.MILLISECONDS)
    } catch (_: Exception) {
        // Outside production, a signal with no timeout in either object fails loudly instead of
        // quietly taking defaultValue.
        if (EnvironmentProvider.current() != BuildEnvironment.PRODUCTION) {
            throw Exception("No default value for signal: $signalId")
        }
        defaultValue
    }
}

/**
 * Checks [nonNull] as the parameter named [paramName] and wraps [innerSource].
 */
fun createSignalSource(
    nonNull: SignalSource?,
    paramName: String,
    innerSource: SignalSource?,
    callerCanRenderThirdPartyCreatives: Boolean
): SignalSourceWrapper {
    // Fails before any wrapper is built when nonNull is null, naming paramName in the error.
    Intrinsics.checkNotNullParameter(nonNull, paramName)
    return SignalSourceWrapper(innerSource, callerCanRenderThirdPartyCreatives)
}

/**
 * Creates default signal source components.
 */
fun createDefaultSignalComponents(): SignalComponents {
    // Each call builds a new instance of each of the four components, so separate callers do not
    // share component objects.
    val com = ComComponent()
    val fps = FpsComponent()
    val idfa = IdfaComponent()
    val nonIdfa = NonIdfaComponent()
    return SignalComponents(com, fps, idfa, nonIdfa)
}

/**
 * Parses the ad response from the JSON.
 */
fun parseAdResponse(jsonObject: JsonObject?): AdResponse {
    // Each field starts at the value AdResponse gets when its key is absent or jsonObject is null,
    // and keys not matched below are ignored.
    var isPersistentAdEnabled = false
    var adRequestUrl = ""
    var inspectorAdTransactionExtras = JsonObject()
    val nofillUrls = arrayListOf<Uri>()
    var adapterResponseReplacementKey = ""
    var adResponseHeaders = JsonObject()
    var gwsQueryId = ""
    var isIdless = false
    var maxParallelRenderers = 1
    var latency = 0L
    var adResponseBody = ""
    var publicError: PublicError? = null
    var responseInfoExtras = JsonObject()
    var adRequestPostBody = ""
    var queryAdEventId = ""
    // Defaults to minus one second, while refreshInterval defaults to zero, so an absent delay can
    // be told apart from a zero delay; both refresh values arrive as whole seconds, so 30 becomes
    // 30s.
    var refreshLoadDelayTimeInterval = Duration.ZERO - 1.seconds
    var responseCode = 0
    var biddingData = JsonObject()
    var refreshInterval = Duration.ZERO

    // Plain scalar keys call Gson's asString, asInt or asBoolean directly, so a value of the wrong
    // JSON type throws out of this function; only the three object fields and public_error catch
    // their own failures.
    jsonObject?.let { json ->
        json.entrySet().forEach { (key, value) ->
            when (key) {
                "adRequestUrl" -> adRequestUrl = value.asString
                "inspector_ad_transaction_extras" -> {
                    // Accepts either an embedded JSON object or a string holding JSON; if that
                    // string fails to parse, the message is recorded and the earlier value, an
                    // empty object, is kept.
                    inspectorAdTransactionExtras = JsonHelpers.asObjectOrNull(value)
                        ?: try {
                            Gson().fromJson(value.asString, JsonObject::class.java)
                        } catch (e: Exception) {
                            // Adds the exception message, or the class name when the message is
                            // null, to the report's errors.
                            AdRequestUtils2.buildErrorReport(e, e).errors.add(e.message ?: e.javaClass.name)
                            null
                        }
                        ?: inspectorAdTransactionExtras
                }
                "is_persistent_ad_enabled" -> isPersistentAdEnabled = value.asBoolean
                "nofill_urls" -> value.asJsonArray.forEach { element ->
                    Uri.parse(element.asString)?.let { nofillUrls.add(it) }
                }
                "adapter_response_replacement_key" -> adapterResponseReplacementKey = value.asString
                "adResponseHeaders" -> {
                    // Uses the same object-or-JSON-string handling as
                    // inspector_ad_transaction_extras.
                    adResponseHeaders = JsonHelpers.asObjectOrNull(value)
                        ?: try {
                            Gson().fromJson(value.asString, JsonObject::class.java)
                        } catch (e: Exception) {
                            AdRequestUtils2.buildErrorReport(e, e).errors.add(e.message ?: e.javaClass.name)
                            null
                        }
                        ?: adResponseHeaders
                }
                "gws_query_id" -> gwsQueryId = value.asString
                "is_idless" -> isIdless = value.asBoolean
                "max_parallel_renderers" -> maxParallelRenderers = value.asInt
                "latency" -> latency = value.asLong
                "adResponseBody" -> adResponseBody = value.asString
                "public_error" -> {
                    // An explicit JSON null leaves publicError null without recording anything.
                    if (value !is JsonNull) {
                        try {
                            // Code is read before description, and if either is missing or
                            // mistyped the call throws before PublicError is built, so publicError
                            // stays null and the failure is recorded.
                            val code = value.asJsonObject.get("code").asInt
                            publicError = PublicError(
                                value.asJsonObject.get("description").asString,
                                code
                            )
                        } catch (e: Exception) {
                            AdRequestUtils2.buildErrorReport(e, e).errors.add(e.message ?: e.javaClass.name)
                        }
                    }
                }
                "response_info_extras" -> responseInfoExtras = value.asJsonObject
                "adRequestPostBody" -> adRequestPostBody = value.asString
                "analytics_query_ad_event_id" -> queryAdEventId = value.asString
                "refresh_load_delay_time_interval" -> refreshLoadDelayTimeInterval = value.asInt.seconds
                "response_code" -> responseCode = value.asInt
                "bidding_data" -> {
                    // Handled like the other object fields: an embedded object, a JSON string, or
                    // the empty default kept on failure.
                    biddingData = JsonHelpers.asObjectOrNull(value)
                        ?: try {
                            Gson().fromJson(value.asString, JsonObject::class.java)
                        } catch (e: Exception) {
                            AdRequestUtils2.buildErrorReport(e, e).errors.add(e.message ?: e.javaClass.name)
                            null
                        }
                        ?: biddingData
                }
                "refresh_interval" -> refreshInterval = value.asInt.seconds
            }
        }
    }

    return AdResponse(
        adapterReplacementKey = adapterResponseReplacementKey,
        adRequestPostBody = adRequestPostBody,
        adRequestUrl = adRequestUrl,
        adResponseBody = adResponseBody,
        adResponseHeaders = adResponseHeaders,
        biddingData = biddingData,
        publicError = publicError,
        gwsQueryId = gwsQueryId,
        inspectorAdTransactionExtras = inspectorAdTransactionExtras,
        isIdless = isIdless,
        latency = latency,
        maxParallelRenderers = maxParallelRenderers,
        nofillUrls = nofillUrls,
        refreshInterval = refreshInterval,
        refreshLoadDelayTimeInterval = refreshLoadDelayTimeInterval,
        responseCode = responseCode,
        responseInfoExtras = responseInfoExtras,
        queryAdEventId = queryAdEventId,
        isPersistentAdEnabled = isPersistentAdEnabled
    )
}

/**
 * Parses ad value response from JSON.
 */
fun parseAdValueResponse(json: JsonObject): AdValue? = try {
    // Any missing or mistyped field throws, and the catch turns the whole result into null.
    val typeNum = json.get("type_num").asInt
    // The lookup returns null for a type number it doesn't know, and that null is turned into an
    // exception here.
    val type = AdValueType.byNumber()[typeNum]
        ?: throw Exception("Invalid for value enum ${AdValueType.Companion::class.java.name}: ${typeNum}")
    val value = json.get("value").asLong
    val precisionNum = json.get("precision_num").asInt
    // Numbers other than 1 to 3, such as 0 or 7, map to UNKNOWN rather than failing.
    val precision = when (precisionNum) {
        1 -> PrecisionType.ESTIMATED
        2 -> PrecisionType.PUBLISHER_PROVIDED
        3 -> PrecisionType.PRECISE
        else -> PrecisionType.UNKNOWN
    }
    val currency = json.get("currency").asString
    AdValue(
        type = type,
        value = value,
        precision = precision,
        currency = currency
    )
} catch (e: Exception) {
    // Unlike parseAdResponse, any failure here discards the whole value and returns null.
    AdRequestUtils2.buildErrorReport(e, e).errors.add(e.message ?: e.javaClass.name)
    null
}

/**
 * Parses ad slot response from JSON.
 */
fun parseAdSlot(
    json: JsonObject,
    rendererConfig: RendererConfig?
): AdSlot {
    // get returns null for an absent key, so an absent field becomes null instead of throwing; a
    // present value of another JSON type still throws.
    val adHtml = json.get("ad_html")?.asString
    val adBaseUrl = json.get("ad_base_url")?.asString
    val adJson = json.get("ad_json")?.asJsonObject
    // adMid follows the path ad_json.ads[0].ad_mid. It is an empty string when that first ad lacks
    // the field, and null when any earlier step of the path yields null.
    val adMid = JsonHelpers.arrayOrNull(json.get("ad_json")?.asJsonObject, "ads")
        ?.let { JsonHelpers.objectAt(it, 0) }
        ?.let { JsonHelpers.stringOrDefault(it, "ad_mid", "") }
    // True when the first ad of the first slot carries a non-blank ad_mid.
    val hasSlotAdMid = !json.get("ad_json")?.asJsonObject
        ?.let { JsonHelpers.arrayOrNull(it, "slots") }
        ?.let { JsonHelpers.objectAt(it, 0) }
        ?.let { JsonHelpers.arrayOrNull(it, "ads") }
        ?.let { JsonHelpers.objectAt(it, 0) }
        ?.let { JsonHelpers.stringOrDefault(it, "ad_mid", "") }
        .isNullOrBlank()

    return AdSlot(
        adHtml,
        rendererConfig,
        adBaseUrl,
        adJson,
        adMid,
        hasSlotAdMid
    )
}

/**
 * Executes the given block if the string is not blank and returns its result, or null otherwise.
 */
fun <T> String.ifNotBlank(block: (String) -> T): T? {
    // Blank covers both empty and whitespace-only strings, so "  " returns null without calling
    // block.
    if (isNotBlank()) {
        return block(this)
    }
    return null
}

/**
 * Checks run in order and the first match wins, so a detached view reports notAttached even if it
 * is also gone or fully transparent; the result is null only for an attached, VISIBLE view with
 * non-zero alpha.
 */
fun getViewVisibilityReason(view: View): String? =
    when {
        !view.isAttachedToWindow -> "notAttached"
        view.visibility == View.GONE -> "viewGone"
        view.visibility == View.INVISIBLE -> "viewInvisible"
        // Catches visibility values other than the three View constants.
        view.visibility != View.VISIBLE -> "viewNotVisible"
        view.alpha == 0f -> "viewAlphaZero"
        else -> null
    }

@Throws(MalformedURLException::class)
fun URL.appendFirebaseIds(
    firebaseAnalyticsIds: FirebaseAnalyticsIds,
    turtlehead: AdFlags?
): URL {
    // Every occurrence of the macro in the URL text is replaced by the event id, and with no flags
    // the built-in macro text is used.
    val updatedUrl = toString().replace(
        turtlehead?.firebaseEventIdMacro() ?: "%5Bgw_fbsaeid%5D",
        firebaseAnalyticsIds.eventId
    )
    val urlBuilder = Uri.parse(updatedUrl).buildUpon()
    urlBuilder.appendQueryParameter("gmp_app_id", firebaseAnalyticsIds.gmpAppId)
    urlBuilder.appendQueryParameter("fbs_aiid", firebaseAnalyticsIds.appInstanceId)
    // fbs_aeid is added only when the query lacks it, so a value already in the URL is kept; for
    // example, a query holding fbs_aeid=1 keeps that value.
    if (urlBuilder.build().getQueryParameter("fbs_aeid") == null) {
        urlBuilder.appendQueryParameter("fbs_aeid", firebaseAnalyticsIds.eventId)
    }

    // Converting to java.net.URL throws MalformedURLException if the built string is not a valid
    // URL.
    return URL(urlBuilder.build().toString())
}

fun putTimeoutMillis(json: JsonObject, signalType: SignalType, timeout: SignalTimeout) {
    // Passes the timeout in whole milliseconds, with the signal number in the same decimal-string
    // form that getTimeoutOrDefault uses as its lookup key.
    json.r(timeout.duration.inWholeMilliseconds, signalType.number.toString())
}

/**
 * Kotlin bytes are signed, so the UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65; any value
 * above -65 is therefore not a continuation byte.
 */
fun isUtf8LeadByte(b: Byte): Boolean = b > -65

fun getBooleanOrDefault(
    sourceSettings: JsonObject,
    flagsGsonJson: JsonObject,
    signalId: SignalType
): Boolean {
    // Uses the same two-level lookup by signal number as getTimeoutOrDefault, with false as the
    // production fallback.
    return try {
        sourceSettings.get(signalId.number.toString()).asBoolean
    } catch (_: Exception) {
        try {
            flagsGsonJson.get(signalId.number.toString()).asBoolean
        } catch (_: Exception) {
            if (EnvironmentProvider.current() != BuildEnvironment.PRODUCTION) {
                throw Exception("No default value for signal: $signalId")
            }
            false
        }
    }
}

/**
 * Unlike parseAdValueResponse, reads type and precision as names rather than numbers and always
 * returns a value; unmatched or empty names become UNKNOWN.
 */
fun parseAdPrice(json: JsonObject): AdValue {
    fun parseTypeFromString(typeString: String?): AdValueType = when (typeString) {
        "CPM" -> AdValueType.CPM
        "CPC" -> AdValueType.CPC
        "ONE_PIXEL" -> AdValueType.ONE_PIXEL
        else -> AdValueType.UNKNOWN
    }

    fun parsePrecisionFromString(precisionString: String?): PrecisionType = when (precisionString) {
        "PRECISE" -> PrecisionType.PRECISE
        "ESTIMATED" -> PrecisionType.ESTIMATED
        "PUBLISHER_PROVIDED" -> PrecisionType.PUBLISHER_PROVIDED
        else -> PrecisionType.UNKNOWN
    }

    val typeString = JsonHelpers.stringOrDefault(json, "type", "")
    val precisionString = JsonHelpers.stringOrDefault(json, "precision", "")
    val currency = JsonHelpers.stringOrDefault(json, "currency", "")
    var value = JsonHelpers.longValue(json, "value")
    val type = parseTypeFromString(typeString)
    // Special processing for ONE_PIXEL ads type.
    if (type == AdValueType.ONE_PIXEL) {
        // This is integer division, so 2500 becomes 2 and the remainder is dropped.
        value /= 1000
    }
    val precision = parsePrecisionFromString(precisionString)

    return AdValue(type, value, precision, currency)
}
