/*
 * Builds two JSON array strings about consent keys and passes each, with a flag name and the
 * inherited do_.o, to the inherited a, returning its result as a String. getSignalConsentJson
 * lists eighteen keys, each as an object made by the companion's createConsentEntry.
 * getFullConsentCheckJson lists two objects that each pair a consent key with a value to match.
 */
package ads.helpers

import ads_mobile_sdk.do_
import ads_mobile_sdk.mz_2

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ConsentSignals(rendererListener: CompanionAdRenderer) :
    do_(rendererListener) {

    /**
     * Each entry's mz_2 constant sets the type code its object carries, so a key moved to another
     * type needs its constant changed here.
     */
    fun getSignalConsentJson(): String {
        val consentList = JsonArray().apply {
            add(createConsentEntry("IABTCF_AddtlConsent", mz_2.STRING))
            add(createConsentEntry("IABConsent_CMPPresent", mz_2.BOOLEAN))
            add(createConsentEntry("IABTCF_CmpSdkID", mz_2.NUMBER))
            add(createConsentEntry("IABConsent_ConsentString", mz_2.STRING))
            add(createConsentEntry("IABTCF_gdprApplies", mz_2.NUMBER))
            add(createConsentEntry("IABGPP_HDR_GppString", mz_2.STRING))
            add(createConsentEntry("IABGPP_GppSID", mz_2.STRING))
            add(createConsentEntry("gad_has_consent_for_cookies", mz_2.NUMBER))
            add(createConsentEntry("IABConsent_ParsedPurposeConsents", mz_2.STRING))
            add(createConsentEntry("personalized_ad_status", mz_2.STRING))
            add(createConsentEntry("IABTCF_PolicyVersion", mz_2.NUMBER))
            add(createConsentEntry("IABUSPrivacy_String", mz_2.STRING))
            add(createConsentEntry("IABTCF_PurposeConsents", mz_2.STRING))
            add(createConsentEntry("gad_rdp", mz_2.NUMBER))
            add(createConsentEntry("IABConsent_SubjectToGDPR", mz_2.STRING))
            add(createConsentEntry("IABTCF_TCString", mz_2.STRING))
            add(createConsentEntry("IABConsent_ParsedVendorConsents", mz_2.STRING))
            add(createConsentEntry("UMP_eids", mz_2.STRING))
        }
        
        // The serialized array goes to a under the name "gads:sp:json_string"; the cast means a
        // must return a String here, or a ClassCastException follows.
        return a("gads:sp:json_string", consentList.toString(), do_.o) as String
    }

    /**
     * Each object names a consent key, the string it is compared against and a value type; for
     * example, "gad_has_consent_for_cookies" is paired with "0".
     */
    fun getFullConsentCheckJson(): String {
        val consentMap = JsonArray().apply {
            val gdprConsentCheck = JsonObject().apply {
                addProperty("consent_key", "gad_has_consent_for_cookies")
                addProperty("consent_value_match", "0")
                // r is called on the object with 1 and the field name "consent_value_type", the
                // same call the second rule makes below.
                r(1, "consent_value_type") 
            }
            add(gdprConsentCheck)
            
            val standardConsentCheck = JsonObject().apply {
                addProperty("consent_key", "IABTCF_gdprApplies")
                addProperty("consent_value_match", "1")
                r(1, "consent_value_type")
            }
            add(standardConsentCheck)
        }
        
        // The serialized array goes to a under "gads:full_consent_check_map", with the same String
        // cast as above.
        return a("gads:full_consent_check_map", consentMap.toString(), do_.o) as String
    }

    companion object {
        /**
         * Creates a consent signal entry for the given key and value type.
         */
        @JvmStatic
        fun createConsentEntry(key: String, type: mz_2) = JsonObject().apply {
            // The key is written under both "bk" and "sk", so both fields always hold the same
            // string; "type" gets the code taken from the mz_2 constant.
            addProperty("bk", key)
            addProperty("sk", key)
            r(type.a, "type")
        }
    }
}
