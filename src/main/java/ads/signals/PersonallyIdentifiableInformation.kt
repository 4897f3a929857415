package ads.signals

import serialization.JsonKey
import kotlin.jvm.JvmField

/**
 * information that can be used to track a particular device
 */
data class PersonallyIdentifiableInformation(

    /**
     * the app set id
     */
    @JsonKey("pvid")
    @JvmField
    var appSetId: String? = null,

    /**
     * the app set id scope
     */
    @JsonKey("pvid_s")
    @JvmField
    var appSetIdScope: Int? = null,

    /**
     * Google's PER_APP_ID_V1
     */
    @JsonKey("paidv1_id_android")
    @JvmField
    var perAppIdV1: String? = null,

    /**
     * the time of the PER_APP_ID_V1 creation in milliseconds
     */
    @JsonKey("paidv1_creation_time_android")
    @JvmField
    var paidV1CreationTimeMilliseconds: Long? = null,

    /**
     * the time of the PER_APP_ID_V1 creation in seconds
     */
    @JsonKey("paidv1_creation_time_android_seconds")
    @JvmField
    var paidV1CreationTimeSeconds: Long? = null,

    /**
     * Google's PER_APP_ID_V2
     */
    @JsonKey("paidv2_id_android")
    @JvmField
    var perAppIdV2: String? = null,

    /**
     * the time of the PER_APP_ID_V2 creation in milliseconds
     */
    @JsonKey("paidv2_creation_time_android")
    @JvmField
    var paidV2CreationTimeMilliseconds: Long? = null,

    /**
     * the user option for PER_APP_ID_V2
     */
    @JsonKey("paidv2_user_option_android")
    @JvmField
    var paidV2UserOption: Boolean? = null,

    /**
     * the publisher option for PER_APP_ID_V2
     */
    @JsonKey("paidv2_pub_option_android")
    @JvmField
    var paidV2PubOption: Boolean? = null,

    /**
     * the android advertising id
     */
    @JsonKey("rdid")
    @JvmField
    var adId: String? = null,

    /**
     * whether limit ad tracking is enabled
     */
    @JsonKey("is_lat")
    @JvmField
    var isLimitedAdTracking: Boolean? = null,

    /**
     * the id type parameter
     */
    @JsonKey("idtype")
    @JvmField
    var idTypeParameter: String? = null,

    /**
     * the ads id
     */
    @JsonKey("adsid")
    @JvmField
    var adsId: String? = null,

    /**
     * the amazon fire advertising id
     */
    @JsonKey("afai")
    @JvmField
    var amazonFireAdId: String? = null,

    /**
     * whether limit ad tracking is enabled for the amazon fire advertising id
     */
    @JsonKey("is_afai_lat")
    @JvmField
    var isAmazonFireAdIdLimitAdTracking: Boolean? = null,
)
