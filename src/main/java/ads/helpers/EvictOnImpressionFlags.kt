/*
 * Reads the evict-on-impression boolean flag through the base lookup and defaults to false.
 */
package ads.helpers

import ads_mobile_sdk.do_

class EvictOnImpressionFlags(renderer: CompanionAdRenderer) : do_(renderer) {
    fun shouldEvictOnImpression(): Boolean {
        return a("gads:pc:evict_ad_on_impression", false, do_.b_4) as Boolean
    }
}
