/*
 * Sends purchase records to a remote store API over HTTP and turns the server's reply into a
 * result. Both request methods follow the same path. They build a string map of parameters,
 * form-encode each key and value into parallel lists for a FormBody, log a plain key=value
 * rendering, and post to a path under getApiBaseUrl(). trackPurchase reports the outcome as a
 * boolean and absorbs JSON errors. verifyPurchase turns a missing body, bad JSON, I/O failure or a
 * non-200 reply into an ApiException. addCommonParameter adds device, locale and app-version
 * fields, and PurchaseController also uses it through the shared instance field.
 */
package app.ads4

import ads.helpers.StringUtils
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import api.error.ApiException
import app.billing.AppHelper
import app.codec.LinearGoNextAction
import app.core2.DebugComponent
import app.core3.AppLogger
import app.core3.HttpClients
import app.core3.Utils
import app.remoteconfig.RemoteConfig
import app.util.DeviceUtils
import app.util.LocaleUtils
import app.util.TextHelper
import encoding.UrlEncoder
import http.FormBody
import http.RequestBuilder
import java.io.IOException
import java.util.HashMap
import purchase.AdRequest2
import purchase.BillingResponseUtils
import maputil.BundleUtils
import org.json.JSONException
import org.json.JSONObject

class PurchaseApi(application: Application) {
    /**
     * Application-wide context, used here for the package name, the content resolver and ID
     * lookups, and read by PurchaseController for its own ID lookups.
     */
    val context: Context

    init {
        context = application.applicationContext
    }

    /**
     * Posts one purchase record and returns true only when the server answers 200 with a JSON
     * body. It returns false at once when orderId or payKey is null or empty, or when
     * purchaseMethod is 0. It also returns false on a null body, a non-200 code or unparseable
     * JSON. IOException from the call is not caught here.
     */
    fun trackPurchase(purchaseMethod: Int, orderId: String?, payKey: String?): Boolean {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payKey) && purchaseMethod != 0) {
            val okHttpClient = HttpClients.client()
            val createdMap = HashMap<String, String?>()
            createdMap["package_name"] = context.packageName
            // The email value is built from null, so only the fallback argument can supply it.
            createdMap["email"] = TextHelper.defaultIfEmpty(null, "")
            createdMap["order_id"] = TextHelper.defaultIfEmpty(orderId, "")
            createdMap["pay_key"] = TextHelper.defaultIfEmpty(payKey, "")
            // Maps the numeric method code to the name the server expects; for example, 3 becomes
            // play_inapp. Any code outside 1..4 throws instead of sending, and 0 has already been
            // rejected above.
            val payMethodName = when (purchaseMethod) {
                1 -> "alipay"
                2 -> "play_subs"
                3 -> "play_inapp"
                4 -> "wechat_pay"
                else -> throw NullPointerException()
            }
            createdMap["pay_method"] = TextHelper.defaultIfEmpty(payMethodName, "")
            // device_uuid comes from the Android secure ANDROID_ID setting.
            createdMap["device_uuid"] =
                TextHelper.defaultIfEmpty(Settings.Secure.getString(context.contentResolver, "android_id"), "")
            // The advertising ID and the Firebase ID are optional. Each key is added only when a
            // non-empty value comes back, so the server may receive neither.
            val advertisingId = IdUtility.getAdvertisingId(context)
            if (!TextUtils.isEmpty(advertisingId)) {
                createdMap["adid"] = advertisingId
            }
            val idUtility = IdUtility.getInstance()
            val firebaseUserId = idUtility.fetchFirebaseId(context)
            if (!TextUtils.isEmpty(firebaseUserId)) {
                createdMap["firebase_user_id"] = firebaseUserId
            }
            // Form-encode each parameter; the plain form is kept for logging.
            val builder = StringBuilder()
            val encodedKeys = ArrayList<String>()
            val encodedValues = ArrayList<String>()
            // HashMap iteration order is unspecified, so field order in the body and the log can
            // vary. Keys and values are appended in step, so index i of both lists forms one pair.
            for (key in createdMap.keys) {
                val value = TextHelper.defaultIfEmpty(createdMap[key], "")
                val encodedKey = UrlEncoder.encode(key, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
                encodedKeys.add(encodedKey)
                val encodedValue = UrlEncoder.encode(value, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
                encodedValues.add(encodedValue)
                // The log string holds the raw, unencoded values separated by commas, such as
                // order_id=123,pay_key=abc,. It is used only for the debug message below.
                builder.append(key).append("=")
                    .append(value).append(",")
            }
            val body = FormBody(encodedKeys, encodedValues)
            val requestBuilder = RequestBuilder()
            // getApiBaseUrl is evaluated on every call, so a staging toggle or a remote-config
            // change applies to the next request.
            requestBuilder.url(getApiBaseUrl() + "/v2/payment/track_purchase")
            requestBuilder.header("Accept", "application/json")
            requestBuilder.header("Content-Type", "application/json")
            requestBuilder.body(body)
            val request = requestBuilder.build()
            val requestMessage = "track request: $request, requestBody: $builder"
            logger.debug(requestMessage)
            return try {
                // use closes the response on every exit. That includes the early return false,
                // which leaves trackPurchase itself because use is inline.
                okHttpClient.newCall(request).execute().use { response ->
                    val responseBody = response.body
                    if (responseBody == null) {
                        logger.debug("responseBody is null")
                        return false
                    }
                    val responseString = responseBody.string()
                    val responseMessage = "track response: $responseString"
                    logger.debug(responseMessage)
                    // The body is parsed before the status check. A reply whose body is not JSON
                    // therefore ends in the JSONException branch and yields false, even with code
                    // 200.
                    val jsonObject = JSONObject(responseString)
                    if (response.code == 200) true else {
                        // Failure replies must carry code and message; if either is absent, getInt
                        // or getString throws JSONException, which the catch below handles.
                        val errorCode = jsonObject.getInt("code")
                        val errorMsg = jsonObject.getString("message")
                        val failureMessage = "track UserPurchase failed, errorCode: $errorCode, errorMsg: $errorMsg"
                        logger.error(failureMessage, null)
                        false
                    }
                }
            } catch (e: JSONException) {
                val exceptionMessage = "JSONException when track UserPurchased: "
                logger.error(exceptionMessage, e)
                false
            }
        }
        return false
    }

    /**
     * Verifies a purchase and returns the reply's data object wrapped in AdRequest2. It requires a
     * non-zero timeout, used as the SKU type, and non-empty owner, pending and queueB. Otherwise
     * it throws IllegalArgumentException before any network work. A 200 reply without data gives
     * code 1001, bad JSON gives 1001, an I/O failure gives 1000, and a non-200 reply gives an
     * ApiException carrying the server's message, data and code.
     */
    @Throws(ApiException::class)
    fun verifyPurchase(verifyParam: LinearGoNextAction): AdRequest2 {
        val verifyMessage = "verify, purchaseVerifyParam: $verifyParam"
        logger.debug(verifyMessage)
        val packageName = verifyParam.owner as String?
        val userToken = verifyParam.queueA as String?
        val purchaseToken = verifyParam.queueB as String?
        val orderId = verifyParam.timer as String?
        val productId = verifyParam.pending as String?
        if (verifyParam.timeout != 0 && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(
                productId
            ) && !TextUtils.isEmpty(purchaseToken)
        ) {
            val okHttpClient = HttpClients.client()
            // timer may be null, so order_id can start out null. Each value passes through
            // defaultIfEmpty in the encoding loop below.
            val createdMap = BundleUtils.createMap("package_name", packageName)
            val skuType = verifyParam.timeout
            // The numeric SKU type is sent under the key type, as the string from
            // BillingResponseUtils.typeToString.
            val licenseType = BillingResponseUtils.typeToString(skuType)
            createdMap["type"] = licenseType
            createdMap["purchase_token"] = purchaseToken
            createdMap["order_id"] = orderId
            createdMap["sku_id"] = productId
            val advertisingId = IdUtility.getAdvertisingId(context)
            if (!TextUtils.isEmpty(advertisingId)) {
                createdMap["adid"] = advertisingId
            }
            val idUtility = IdUtility.getInstance()
            val firebaseUserId = idUtility.fetchFirebaseId(context)
            if (!TextUtils.isEmpty(firebaseUserId)) {
                createdMap["firebase_user_id"] = firebaseUserId
            }
            // Unlike trackPurchase, verification also carries the common device, locale and
            // app-version fields.
            addCommonParameter(createdMap)
            // Form-encode each parameter; the plain form is kept for logging.
            val builder = StringBuilder()
            val encodedKeys = ArrayList<String>()
            val encodedValues = ArrayList<String>()
            for (key in createdMap.keys) {
                val value = TextHelper.defaultIfEmpty(createdMap[key], "")
                val encodedKey = UrlEncoder.encode(key, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
                encodedKeys.add(encodedKey)
                val encodedValue = UrlEncoder.encode(value, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
                encodedValues.add(encodedValue)
                builder.append(key).append("=")
                    .append(value).append(",")
            }
            val body = FormBody(encodedKeys, encodedValues)
            val requestBuilder = RequestBuilder()
            requestBuilder.url(getApiBaseUrl() + "/purchase/verify")
            requestBuilder.header("Accept", "application/json")
            requestBuilder.header("Content-Type", "application/json")
            // The user token travels as a request header, not a form field, and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(userToken)) {
                requestBuilder.header("X-Think-User-Token", userToken)
            }
            requestBuilder.body(body)
            val request = requestBuilder.build()
            val requestMessage = "verify request: $request, requestBody: $builder"
            logger.debug(requestMessage)
            return try {
                okHttpClient.newCall(request).execute().use { response ->
                    val responseBody = response.body
                    if (responseBody == null) {
                        val msg = "verify failed, responseBody is null"
                        logger.error(msg, null)
                        // Thrown as IOException so that the IOException handler below rewraps it
                        // as ApiException code 1000.
                        throw IOException("responseBody is null")
                    } else {
                        val responseString = responseBody.string()
                        val responseMessage = "verify response: $responseString"
                        logger.debug(responseMessage)
                        val jsonObject = JSONObject(responseString)
                        if (response.code == 200) {
                            val dataJson = jsonObject.optJSONObject("data")
                            if (dataJson == null) {
                                // A 200 reply must hold a data object; without one, the call fails
                                // with code 1001.
                                throw ApiException("Verify success but data is null", null as JSONObject?, 1001)
                            } else {
                                AdRequest2(dataJson)
                            }
                        } else {
                            val errorCode = jsonObject.getInt("code")
                            val errorMsg = jsonObject.getString("message")
                            val errorDataJson = jsonObject.optJSONObject("data")
                            val failureMessage = "Verify failed, errorCode: $errorCode"
                            logger.error(failureMessage, null)
                            // Non-200 replies surface the server's own code, message and optional
                            // data to the caller.
                            throw ApiException(errorMsg, errorDataJson, errorCode)
                        }
                    }
                }
            } catch (e: JSONException) {
                // Parse failures map to code 1001 and transport failures to code 1000, with the
                // cause attached.
                logger.error("Verify failed", e)
                throw ApiException(1001, e)
            } catch (e: IOException) {
                logger.error("Verify failed", e)
                throw ApiException(1000, e)
            }
        } else {
            throw IllegalArgumentException("The parameters skutype, packageName, productId, purchaseToken must not be null")
        }
    }

    /**
     * Writes device, locale and app-version fields into the given map in place, replacing any
     * existing entries under these keys. language is language_country from the app locale, for
     * example en_US. When no version info is found, app_version and app_version_code are both
     * empty strings.
     */
    fun addCommonParameter(parameters: HashMap<String, String?>) {
        val versionInfo = DeviceUtils.getPackageVersionInfo(context, context.packageName)
        parameters["dcid"] = Utils.getDcid(context)
        parameters["region"] = DeviceUtils.getRegionCode(context)
        parameters["language"] = TextHelper.defaultIfEmpty(
            LocaleUtils.getAppLocale().language + "_" + LocaleUtils.getAppLocale().country,
            ""
        )
        parameters["device_model"] = TextHelper.defaultIfEmpty(Build.MODEL, "")
        parameters["os_version"] = TextHelper.defaultIfEmpty(Build.VERSION.RELEASE, "")
        // app_version comes from the version info's bits, and app_version_code from its position.
        parameters["app_version"] = versionInfo?.bits ?: ""
        parameters["app_version_code"] = if (versionInfo != null) versionInfo.position.toString() else ""
        // platform and market are fixed values on every request.
        parameters["platform"] = "android"
        parameters["market"] = "google_play"
    }

    companion object {
        val logger = AppLogger("ThinkPurchaseApi")

        fun getApiBaseUrl(): String {
            val domain: String
            val isDebugMode = AppHelper.isDebugMode()
            var useStagingServer = false
            if (isDebugMode) {
                val debugComponent = AppHelper.component.debugComponent as DebugComponent
                val debugContext = debugComponent.context
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences = debugContext.getSharedPreferences("framework_config", 0)
                if (sharedPreferences != null) {
                    useStagingServer = sharedPreferences.getBoolean("use_staging_server", false)
                }
            }
            if (useStagingServer) {
                domain = "store-test.vendor.example"
            } else {
                val remoteConfig = RemoteConfig.getInstance()
                val key = remoteConfig.buildGlobalKey("com_StoreApiServerHostName")
                val defaultValue = "store.vendor.example"
                domain = remoteConfig.getStringByKey(defaultValue, key)
            }
            return StringUtils.concat("https://", domain, "/api")
        }

        /**
         * Shared singleton slot. PurchaseController fills it lazily while holding a lock on the
         * PurchaseApi class, and Volatile makes the write visible to other threads.
         */
        @Volatile
        var instance: PurchaseApi? = null
    }
}
