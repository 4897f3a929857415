/*
 * Declares an ad loader with suspending load and result-handling steps, teardown through destroy,
 * and accessors for its JSON parameters, ad data, state and response info.
 */
package ads.helpers

import ads_mobile_sdk.a2_2
import ads_mobile_sdk.gd3
import com.google.gson.JsonObject
import responses.LoadAdError

interface AdLoader {
    suspend fun load(): Any?
    suspend fun handleResult()
    fun destroy()
    fun getJsonParams(): JsonObject
    fun getAdData(): a2_2
    fun getState(): gd3
    fun setResponseInfo(responseInfo: LoadAdError)
    fun getResponseInfo(): LoadAdError
}
