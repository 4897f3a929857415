/*
 * Coordinates purchase queries, storage of pending verifications and background verification, on
 * top of the shared PurchaseApi. Construction takes the Application from AppContextHolder and
 * creates or reuses the PurchaseApi singleton, so getInstance() yields one controller bound to one
 * API object. queryPurchases posts a form to the query endpoint and keeps only the items in the
 * requested SKU group. saveUnverifiedPurchase stores verification parameters as JSON in the
 * PurchaseProfile preferences. verifyPurchaseAsync hands verification to a DispatchRunnable on the
 * medium thread pool.
 */
package app.ads4

import android.app.Application
import android.text.TextUtils
import api.error.ApiException
import app.codec.LinearGoNextAction
import app.core3.AppContextHolder
import app.core3.AppLogger
import app.core3.HttpClients
import app.core3.ThreadPools
import app.storage2.DiskCacheStore
import app.cytevel.tasks.DispatchRunnable
import app.util.TextHelper
import encoding.UrlEncoder
import http.FormBody
import http.RequestBuilder
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import purchase.AdRequest2
import purchase.BillingResponseUtils
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefsStore

class PurchaseController {
    @JvmField val application: Application
    @JvmField val api: PurchaseApi
    /**
     * Preferences store that holds the unverified purchase JSON under unverified_purchase_data.
     */
    @JvmField val profileStore = PrefsStore("PurchaseProfile")

    init {
        application = AppContextHolder.application
        // Double-checked creation with the PurchaseApi class as the lock. The inner check stops
        // two threads that both saw null from creating two instances.
        if (PurchaseApi.instance == null) {
            synchronized(PurchaseApi::class.java) {
                if (PurchaseApi.instance == null) {
                    PurchaseApi.instance = PurchaseApi(application)
                }
            }
        }
        api = PurchaseApi.instance!!
    }

    /**
     * Fetches purchases for the package in holder and returns the items whose SKU group equals
     * secondary. It returns null when the server's data array is missing or empty, but an empty
     * list when items arrive and none match. An empty holder throws IllegalArgumentException. The
     * query is identified by purchase_token from primary when present. Otherwise dirty must be
     * true, and optional advertising and Firebase IDs are sent instead.
     */
    @Throws(ApiException::class)
    fun queryPurchases(queryParam: DiskCacheStore): ArrayList<AdRequest2>? {
        val context = api.context
        val apiLogger = PurchaseApi.logger
        val skuGroup = queryParam.secondary as String?
        val queryMessage = "query, skuGroup: $skuGroup, queryParam: $queryParam"
        apiLogger.debug(queryMessage)
        val packageName = queryParam.holder as String?
        val purchaseToken = queryParam.primary as String?
        if (TextUtils.isEmpty(packageName)) {
            throw IllegalArgumentException("Package name must not be null. queryParam: $queryParam")
        } else {
            val okHttpClient = HttpClients.client()
            val requestBuilder = RequestBuilder()
            val apiBaseUrl = PurchaseApi.getApiBaseUrl()
            val executeUrl = "$apiBaseUrl/purchase/query"
            requestBuilder.url(executeUrl)
            val parameters = HashMap<String, String?>()
            parameters["package_name"] = queryParam.holder as String?
            val otherPackageNames = queryParam.output as Array<String>?
            if (otherPackageNames != null && otherPackageNames.size > 0) {
                val joinedPackageNames = java.lang.String.join(",", *otherPackageNames)

                parameters["other_package_names"] = joinedPackageNames
            }
            parameters["sku_group"] = queryParam.secondary as String?
            // No user token is passed here, so this header is never added.
            val userToken: String? = null
            if (!TextUtils.isEmpty(userToken)) {
                requestBuilder.header("X-Think-User-Token", userToken)
            } else if (!TextUtils.isEmpty(purchaseToken)) {
                parameters["purchase_token"] = purchaseToken
            } else {
                // With no token, the query is allowed only when dirty is set. The device
                // identifiers added below then serve as the identity.
                if (!queryParam.dirty) {
                    throw IllegalArgumentException("QueryParam is not proper. queryParam: $queryParam")
                }

                val advertisingId = IdUtility.getAdvertisingId(context)
                if (!TextUtils.isEmpty(advertisingId)) {
                    parameters["adid"] = advertisingId
                }
                val idUtility = IdUtility.getInstance()
                val firebaseUserId = idUtility.fetchFirebaseId(context)
                if (!TextUtils.isEmpty(firebaseUserId)) {
                    parameters["firebase_user_id"] = firebaseUserId
                }
            }
            // Common device, locale and version fields are added to every query, after the
            // query-specific ones.
            api.addCommonParameter(parameters)
            requestBuilder.header("Accept", "application/json")
            requestBuilder.header("Content-Type", "application/json")
            // Form-encode each parameter; the plain form is kept for logging.
            val builder = StringBuilder()
            val encodedKeys = ArrayList<String>()
            val encodedValues = ArrayList<String>()

            // Keys and values are encoded in step, so index i of both lists forms one pair.
            // HashMap order can differ between runs.
            val paramsKeys = parameters.keys.iterator()
            while (paramsKeys.hasNext()) {
                val key = paramsKeys.next()
                val value = TextHelper.defaultIfEmpty(parameters[key], "")
                val encodedKey = UrlEncoder.encode(key, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
                encodedKeys.add(encodedKey)
                val encodedValue = UrlEncoder.encode(value, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
                encodedValues.add(encodedValue)
                builder.append(key).append("=")
                    .append(value).append(",")
            }
            val formReqBody = FormBody(encodedKeys, encodedValues)
            requestBuilder.body(formReqBody)
            val request = requestBuilder.build()
            val requestMessage = "query request: $request, requestBody: $builder"
            apiLogger.debug(requestMessage)

            try {
                return okHttpClient.newCall(request).execute().use { response ->
                    val responseBody = response.body
                    // A null body fails immediately with code 1000, the same code used for
                    // transport errors.
                    if (responseBody == null) {
                        val msg = "verify failed, responseBody is null"
                        apiLogger.error(msg, null)
                        throw ApiException("responseBody is null", null as JSONObject?, 1000)
                    }

                    val responseString = responseBody.string()
                    val responseMessage = "query response: $responseString"
                    apiLogger.debug(responseMessage)
                    // Parsed before the status check, so a non-JSON body goes to the JSONException
                    // handler, even on 200.
                    val jsonObject = JSONObject(responseString)
                    if (response.code == 200) {
                        val dataJson = jsonObject.optJSONArray("data")
                        // The list is created only when data has entries. This keeps adList
                        // non-null for the !! below whenever the loop runs.
                        val adList = if (dataJson != null && dataJson.length() > 0) ArrayList<AdRequest2>() else null
                        if (dataJson != null && dataJson.length() > 0) {
                            for (index in 0 until dataJson.length()) {
                                val itemJson = dataJson.getJSONObject(index)
                                val model = AdRequest2(itemJson)
                                val currentSkuGroup = queryParam.secondary as String?
                                if (model.getSkuGroup().equals(currentSkuGroup, ignoreCase = true)) {
                                    adList!!.add(model)
                                }
                            }
                        }

                        adList
                    } else {
                        // Non-200 replies must carry code and message; if either is missing, the
                        // JSONException handler turns the failure into code 1001.
                        val errorCode = jsonObject.getInt("code")
                        val errorMsg = jsonObject.getString("message")
                        val errorDataJson = jsonObject.optJSONObject("data")
                        val failureMessage = "Query failed, errorCode: $errorCode"
                        apiLogger.error(failureMessage, null)
                        throw ApiException(errorMsg, errorDataJson, errorCode)
                    }
                }
            } catch (e0: JSONException) {
                val jsonFailureMessage = "Query failed, $e0"
                apiLogger.error(jsonFailureMessage, null)
                // Parse failures become code 1001 and transport failures code 1000, with the cause
                // attached.
                throw ApiException(1001, e0)
            } catch (e0: IOException) {
                val ioFailureMessage = "Query failed, $e0"
                apiLogger.error(ioFailureMessage, null)
                throw ApiException(1000, e0)
            }
        }
    }

    /**
     * Serializes the verification parameters into one JSON string under the keys PACKAGE_NAME,
     * USER_TOKEN, PURCHASE_TOKEN, LICENSE_TYPE and SKU_ID, and stores it under
     * unverified_purchase_data. timer is not included. A null verifyParam hands null to putString.
     * A JSONException is rethrown unchecked as RuntimeException.
     */
    fun saveUnverifiedPurchase(verifyParam: LinearGoNextAction?) {
        var verifyString: String? = null
        if (verifyParam != null) {
            val jsonObj = JSONObject()

            try {
                jsonObj.put("PACKAGE_NAME", verifyParam.owner as String?)
                jsonObj.put("USER_TOKEN", verifyParam.queueA as String?)
                jsonObj.put("PURCHASE_TOKEN", verifyParam.queueB as String?)
                val skuType = verifyParam.timeout
                // The SKU type is stored as its string form, matching the type field that
                // verifyPurchase sends.
                val licenseType = BillingResponseUtils.typeToString(skuType)
                jsonObj.put("LICENSE_TYPE", licenseType)
                jsonObj.put("SKU_ID", verifyParam.pending as String?)
                verifyString = jsonObj.toString()
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }

        profileStore.putString(application, "unverified_purchase_data", verifyString)
    }

    /**
     * Returns at once. The DispatchRunnable, built with this controller, the parameters and the
     * listener, runs later on the shared medium executor.
     */
    fun verifyPurchaseAsync(verifyParam: LinearGoNextAction?, listener: PurchaseListener?) {
        val task = DispatchRunnable(this, verifyParam, listener, 14)
        ThreadPools.mediumExecutor.execute(task)
    }


    companion object {
        @JvmField val logger = AppLogger("ThinkPurchaseController")

        @Volatile
        private var instance: PurchaseController? = null
        /**
         * Lazily creates a single controller with double-checked locking on the class. current
         * carries the result out, and instance is read again inside the lock so that only one
         * thread constructs the controller.
         */
        @JvmStatic
        fun getInstance(): PurchaseController {
            var current = instance
            if (instance == null) {
                synchronized(PurchaseController::class.java) {
                    current = instance
                    if (instance == null) {
                        val result = PurchaseController()
                        instance = result
                        current = result
                    }
                }
            }
            return current!!
        }
    }
}
