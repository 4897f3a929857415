/*
 * Declares a suspend ad loader with an event sink; by default it has no key, never expires and
 * unwraps to itself.
 */
package ads.helpers

import ads_mobile_sdk.it0
import ads_mobile_sdk.lw0
import ads_mobile_sdk.ru0

interface AdRequestSource {
    val eventSink: ru0

    @Throws(it0::class)
    suspend fun loadAd(request: lw0, ad: Map<*, *>): Any?

    fun getAdKey(): String? = null

    fun setAdKey(adKey: String) {}

    fun isExpired(): Boolean = false

    fun unwrap(): AdRequestSource = this
}
