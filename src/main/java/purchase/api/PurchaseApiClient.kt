/*
 * Sends purchase records and purchase verifications to a store API by HTTP POST, and turns the
 * replies into booleans, results or exceptions. Both request methods fill a HashMap of string
 * parameters, add ad and Firebase ids when present, canonicalize every key and value into parallel
 * lists for a FormBody, and post it to a path under getApiUrl. verifyPurchase also merges the
 * device and app fields from addCommonParams and may send a user token header. getApiUrl picks the
 * host on every call, so each request uses the current configuration.
 */
package purchase.api

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.holder.AppInfo
import app.holder.Locales
import app.holder.Strings
import app.threading.DeviceIds
import app.threading.HttpClients
import app.core3.AppLogger
import comparators.PurchaseVerifyParam
import configreader.ConfigReader
import configstore.ConfigProvider
import httpclient.FormBody
import httpclient.HttpClient
import httpclient.Request
import httpclient.RequestBuilder
import httpclient.ResponseBody
import logging.LogConfig
import org.json.JSONException
import org.json.JSONObject
import purchaseerror.PurchaseVerifyException
import purchasemodel.PurchaseVerifyResult
import remoteconfig.RemoteConfig
import urlcodec.UrlCodec
import java.io.IOException

class PurchaseApiClient(application: Application) {

    /**
     * This is the application context, so the client never holds an Activity; the package name and
     * every id lookup below read from it.
     */
    @JvmField
    val context: Context = application.applicationContext

    /**
     * Returns true only when the server answers HTTP 200 with a body that parses as JSON. Bad
     * input, a null body, a non-200 reply or a JSONException all give false, while an IOException
     * from the call is not caught and reaches the caller.
     */
    fun trackPurchase(payMethod: Int, orderId: String?, payKey: String?): Boolean {
        // Rejects the call before any network work: an empty order id or pay key, or payMethod 0,
        // returns false at once.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payKey) || payMethod == 0) {
            return false
        }
        val httpClientWrapper: HttpClient = HttpClients.getClient()
        val context = context
        val hashMap: HashMap<String, String?> = HashMap()
        hashMap["package_name"] = context.packageName
        // The email field is always sent, as an empty string.
        hashMap["email"] = Strings.nullToDefault(null, "")
        hashMap["order_id"] = Strings.nullToDefault(orderId, "")
        hashMap["pay_key"] = Strings.nullToDefault(payKey, "")
        val payMethodName: String
        // Maps the numeric method to the name the server expects. Any value other than 1 to 4 (0
        // was already rejected) throws NullPointerException, so payMethod 5 never reaches the
        // network.
        if (payMethod == 1) {
            payMethodName = "alipay"
        } else if (payMethod == 2) {
            payMethodName = "play_subs"
        } else if (payMethod == 3) {
            payMethodName = "play_inapp"
        } else if (payMethod == 4) {
            payMethodName = "wechat_pay"
        } else {
            throw NullPointerException()
        }
        hashMap["pay_method"] = Strings.nullToDefault(payMethodName, "")
        // A null android_id is sent as an empty string rather than left out.
        hashMap["device_uuid"] = Strings.nullToDefault(
            Settings.Secure.getString(context.contentResolver, "android_id"),
            ""
        )

        // The ad id and the Firebase user id are optional. Their keys are added only for non-empty
        // values, so the keys are absent rather than blank.
        val adId: String? = TrackingIds.getAdId(context)
        if (!TextUtils.isEmpty(adId)) {
            hashMap["adid"] = adId
        }
        val firebaseId: String? = TrackingIds.getInstance().getFirebaseUserId(context)
        if (!TextUtils.isEmpty(firebaseId)) {
            hashMap["firebase_user_id"] = firebaseId
        }
        // Only parameter names go into the logged summary; values stay out of the logs.
        val paramStringBuilder: StringBuilder = StringBuilder()
        val paramKeys: ArrayList<String> = ArrayList()
        val paramValues: ArrayList<String> = ArrayList()
        // Keys and values go into two parallel lists, so index i of paramKeys pairs with index i
        // of paramValues. Their order follows HashMap iteration and is not fixed.
        for (key in hashMap.keys) {
            val value: String = Strings.nullToDefault(hashMap[key], "")
            // Key and value are canonicalized with the same reserved-character set before they
            // enter the form body; a null value was already turned into an empty string.
            val encode = UrlCodec.canonicalize(key, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
            paramKeys.add(encode)
            paramValues.add(UrlCodec.canonicalize(value, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91))
            val sb = paramStringBuilder.append(key)
            sb.append(",")
        }

        val requestBody = FormBody(paramKeys, paramValues)
        val builder = RequestBuilder()
        builder.url(
            getApiUrl() + "/v2/payment/track_purchase"
        )
        builder.addHeader("Accept", "application/json")
        builder.addHeader(
            "Content-Type",
            "application/json"
        )
        builder.post(requestBody)
        val request = Request(builder)
        logger.debug("track request: $request, requestBody: $paramStringBuilder")
        return try {
            val response = httpClientWrapper.newCall(request).execute()
            // use closes the response on every exit, including the early false return for a
            // missing body.
            response.use {
                val body: ResponseBody? = response.body
                if (body == null) {
                    logger.debug("responseBody is null")
                    return false
                }
                val resBodyString: String? = body.string()
                logger.debug("track response: $resBodyString")
                // The body is parsed before the status is checked. A 200 reply whose body is not
                // JSON therefore throws JSONException and ends as false, not true.
                val resJSONObject = JSONObject(resBodyString)
                if (response.code == 200) {
                    true
                } else {
                    // A non-200 body must carry code and message. If either is missing, getInt or
                    // getString throws JSONException and the catch returns false.
                    val errorCode = resJSONObject.getInt("code")
                    logger.error(
                        "track UserPurchase failed, errorCode: " + errorCode + ", errorMsg: " + resJSONObject.getString(
                            "message"
                        ), null
                    )
                    false
                }
            }
        } catch (e: JSONException) {
            logger.error("JSONException when track UserPurchased: ", e)
            false
        }
    }

    /**
     * Throws IllegalArgumentException for a zero skuType or an empty packageName, productId or
     * purchaseToken; the order id and the user token may be empty. Network and parsing failures
     * become a PurchaseVerifyException that carries a numeric code.
     */
    @Throws(PurchaseVerifyException::class)
    fun verifyPurchase(verifyParam: PurchaseVerifyParam): PurchaseVerifyResult {
        logger.debug("verify, purchaseVerifyParam: $verifyParam")
        val context = context
        val packageName: String? = verifyParam.packageName as String?
        val token: String? = verifyParam.userToken as String?
        val purchaseToken: String? = verifyParam.purchaseToken as String?
        val orderId: String? = verifyParam.orderId as String?
        val productId: String? = verifyParam.productId as String?
        if (verifyParam.skuType == 0 || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(
                purchaseToken
            )
        ) {
            throw IllegalArgumentException("The parameters skutype, packageName, productId, purchaseToken must not be null")
        }
        val httpClientWrapper: HttpClient = HttpClients.getClient()
        val hashMap: HashMap<String, String?> = HashMap()
        hashMap["package_name"] = packageName
        val requestParamSkuType = net.pubnative.lite.sdk.a.g(verifyParam.skuType)
        hashMap["type"] = requestParamSkuType
        hashMap["purchase_token"] = purchaseToken
        // A null order id stays in the map and is sent as an empty string by the encoding loop.
        hashMap["order_id"] = orderId
        hashMap["sku_id"] = productId

        val adId: String? = TrackingIds.getAdId(context)
        if (!TextUtils.isEmpty(adId)) {
            hashMap["adid"] = adId
        }
        val firebaseId: String? = TrackingIds.getInstance().getFirebaseUserId(context)
        if (!TextUtils.isEmpty(firebaseId)) {
            hashMap["firebase_user_id"] = firebaseId
        }
        // Adds device, locale and app version fields. These keys differ from the ones set above,
        // so nothing set earlier is overwritten.
        addCommonParams(hashMap)
        // Only parameter names go into the logged summary; values stay out of the logs.
        val paramStringBuilder: StringBuilder = StringBuilder()
        val paramKeys: ArrayList<String> = ArrayList()
        val paramValues: ArrayList<String> = ArrayList()
        for (key in hashMap.keys) {
            val value: String = Strings.nullToDefault(hashMap[key], "")
            val encode = UrlCodec.canonicalize(key, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
            paramKeys.add(encode)
            paramValues.add(UrlCodec.canonicalize(value, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91))
            paramStringBuilder
                .append(key)
                .append(",")
        }
        val requestBody = FormBody(paramKeys, paramValues)
        val builder = RequestBuilder()
        builder.url(getApiUrl() + "/purchase/verify")
        builder.addHeader("Accept", "application/json")
        builder.addHeader(
            "Content-Type",
            "application/json"
        )
        // The user token travels as a header, not as a form field, and only when it is non-empty.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("X-Think-User-Token", token!!)
        }
        builder.post(requestBody)
        val post = Request(builder)
        logger.debug("verify request: $post, requestBody: $paramStringBuilder")
        return try {
            val response = httpClientWrapper.newCall(post).execute()
            response.use {
                val body: ResponseBody? = response.body
                if (body == null) {
                    logger.error("verify failed, responseBody is null", null)
                    // A missing body is raised as IOException, so the catch below maps it to code
                    // 1000 like any other transport failure.
                    throw IOException("responseBody is null")
                }
                val responseBody: String? = body.string()
                logger.debug("verify response: $responseBody")
                val responseJson: JSONObject = JSONObject(responseBody)
                // On HTTP 200 the data object becomes the result. A 200 reply such as {"code":0}
                // with no data throws PurchaseVerifyException with code 1001.
                if (response.code == 200) {
                    val data: JSONObject? = responseJson.optJSONObject("data")
                    if (data != null) {
                        return PurchaseVerifyResult(data)
                    }
                    throw PurchaseVerifyException("Verify success but data is null", null, 1001)
                }
                // For any other status, the server's code, message and optional data go into the
                // exception, so callers see the server's own error code rather than 1000 or 1001.
                val errorCode = responseJson.getInt("code")
                val errorMsg: String = responseJson.getString("message")
                val errorData: JSONObject? = responseJson.optJSONObject("data")
                logger.error("Verify failed, errorCode: $errorCode", null)
                throw PurchaseVerifyException(errorMsg, errorData, errorCode)
            }
        } catch (e: JSONException) {
            // Parsing failures map to 1001 and IO failures to 1000. These are the same codes used
            // above for a missing data object and a missing body.
            logger.error("Verify failed", e)
            throw PurchaseVerifyException(1001, e)
        } catch (e: IOException) {
            logger.error("Verify failed", e)
            throw PurchaseVerifyException(1000, e)
        }
    }

    /**
     * Writes the shared device and app fields into the given map in place; an existing entry with
     * the same key is replaced.
     */
    fun addCommonParams(hashMap: HashMap<String, String?>) {
        val context = context
        val packageInfo = AppInfo.getVersionInfo(context, context.packageName)

        hashMap["dcid"] = DeviceIds.getDcid(context)
        hashMap["region"] = AppInfo.getRegion(context)
        val country = Locales.getCurrentLocale().country
        val language = Locales.getCurrentLocale().language
        // Joins language and country with an underscore: language en and country US give en_US,
        // and an empty country gives en_.
        val languageCountry = "${language}_${country}"
        hashMap["language"] = Strings.nullToDefault(languageCountry, "")
        hashMap["device_model"] = Strings.nullToDefault(Build.MODEL, "")
        hashMap["os_version"] = Strings.nullToDefault(Build.VERSION.RELEASE, "")
        // When the version info cannot be read, app_version and app_version_code are sent as empty
        // strings instead of being left out.
        val versionName = if (packageInfo == null) "" else packageInfo.versionName

        hashMap["app_version"] = versionName
        val versionCode = packageInfo?.versionCode?.toString() ?: ""
        hashMap["app_version_code"] = versionCode
        // The platform and market values are the same on every request.
        hashMap["platform"] = "android"
        hashMap["market"] = "google_play"
    }

    companion object {

        @Volatile
        @JvmField
        var instance: PurchaseApiClient? = null

        /**
         * Every client instance shares this logger, so all request, response and error logs carry
         * the same tag.
         */
        @JvmField
        val logger: AppLogger = AppLogger("ThinkPurchaseApi")

        // The staging host is only consulted when the debug configuration is active.
        @JvmStatic
        fun getApiUrl(): String {
            val useStagingServer: Boolean
            // Even in debug, staging is chosen only when the use_staging_server flag is also true;
            // the flag defaults to false.
            if (LogConfig.isDebug()) {
                val config = LogConfig.settings.provider as ConfigProvider
                val configInstance = config.store
                useStagingServer = ConfigReader.instance.getBoolean(configInstance, "use_staging_server", false)
            } else {
                useStagingServer = false
            }

            val host: String = if (useStagingServer) {
                "store-test.vendor.example"
            } else {
                val remoteConfigInstance = RemoteConfig.getInstance()
                val hostName = remoteConfigInstance.resolveKey("com_StoreApiServerHostName")
                remoteConfigInstance.getString(hostName, "store.vendor.example")
            }
            return "https://$host/api"
        }
    }
}
