/*
 * Holds the signals gathered for one ad request as mutable fields, each labelled with a @JsonKey
 * name. The class reads, checks and computes nothing: callers fill the fields, and any code that
 * walks the annotations picks up the values. Most fields are public @JvmField vars, so Java and
 * Kotlin code assign them directly with no accessor in between. Several collections and nested
 * signal objects are vals built at construction, so callers fill them in place rather than
 * replacing them. Three private fields change only through setTrackingSessionId,
 * enableInlineCreative and enableS2sRetryRate, and each of those calls can be made at any time and
 * in any order.
 */
package ads.signals

import android.os.Bundle
import ads.config.ParentAdConfig
import ads.config.ParentCommonConfig
import com.google.gson.m_2
import com.google.gson.q_2
import json.JsonKey
import kotlin.jvm.JvmField

class AdRequest {

    /**
     * Defaults to the string "0", not to null, so this field holds a non-null value even before
     * anything assigns it.
     */
    @JvmField
    @JsonKey("adid_p")
    var adIdPersonalized: String = "0"

    /**
     * Declared val, so the list reference stays fixed for the life of the request; callers add
     * sizes to it, and it starts empty.
     */
    @JvmField
    @JsonKey("valid_ad_sizes")
    val validAdSizes: ArrayList<AdSizeBundle> = ArrayList()

    @JvmField
    @JsonKey("is_greater_than_max_allowed_banner_size")
    var isGreaterThanMaxAllowedBannerSize: Boolean = false

    @JvmField
    @JsonKey("rafmt")
    var refreshAdFormat: String? = null

    /**
     * Nullable Booleans like this one start as null, so a value that was never set stays distinct
     * from an explicit false.
     */
    @JvmField
    @JsonKey("inline_adaptive_slot")
    var inlineAdaptiveSlot: Boolean? = null

    @JvmField
    @JsonKey("format")
    var format: String? = null

    @JvmField
    @JsonKey("fluid")
    var fluid: String? = null

    @JvmField
    @JsonKey("sz")
    var slotSize: String? = null

    /**
     * These screen and viewport numbers default to 0 and are not nullable, so a value that was
     * never set reads the same as a real zero.
     */
    @JvmField
    @JsonKey("u_sd")
    var screenDensity: Float = 0f

    @JvmField
    @JsonKey("sw")
    var screenWidth: Int = 0

    @JvmField
    @JsonKey("sh")
    var screenHeight: Int = 0

    @JvmField
    @JsonKey("u_w")
    var viewportWidth: Int = 0

    @JvmField
    @JsonKey("u_h")
    var viewportHeight: Int = 0

    @JvmField
    @JsonKey("u_so")
    var screenOrientation: String? = null

    /**
     * Nullable, yet it starts as an empty string rather than null; it becomes null only when a
     * caller assigns null.
     */
    @JvmField
    @JsonKey("slotname")
    var slotName: String? = ""

    @JvmField
    @JsonKey("rbv")
    var renderBannerView: Boolean? = null

    @JvmField
    @JsonKey("rbi")
    var renderedBannerIndicator: Boolean? = null

    @JvmField
    @JsonKey("start_signals_timestamp")
    var startSignalsTimestamp: Long = 0

    @JvmField
    @JsonKey("kw")
    var keywords: ArrayList<String>? = null

    /**
     * The four sam_* values are separate nullable Ints, so any subset can be set and the rest stay
     * null.
     */
    @JvmField
    @JsonKey("sam_l")
    var samLeft: Int? = null

    @JvmField
    @JsonKey("sam_t")
    var samTop: Int? = null

    @JvmField
    @JsonKey("sam_r")
    var samRight: Int? = null

    @JvmField
    @JsonKey("sam_b")
    var samBottom: Int? = null

    /**
     * The four corner values follow the same pattern: each is independent and null until assigned.
     */
    @JvmField
    @JsonKey("rc_tl")
    var roundedCornerTopLeft: Int? = null

    @JvmField
    @JsonKey("rc_tr")
    var roundedCornerTopRight: Int? = null

    @JvmField
    @JsonKey("rc_bl")
    var roundedCornerBottomLeft: Int? = null

    @JvmField
    @JsonKey("rc_br")
    var roundedCornerBottomRight: Int? = null

    /**
     * A non-null Int that defaults to 0, unlike tagForAgeTreatment just below it, which stays null
     * until set.
     */
    @JvmField
    @JsonKey("tag_for_child_directed_treatment")
    var childDirectedTreatment: Int = 0

    @JvmField
    @JsonKey("tfat")
    var tagForAgeTreatment: Int? = null

    /**
     * Uses the same type as forwardedCommonCldObject and lateSignals, and like them stays null
     * until assigned.
     */
    @JvmField
    @JsonKey("eco")
    var extraOptions: q_2? = null

    @JvmField
    @JsonKey("test_request")
    var testRequest: Boolean = false

    @JvmField
    @JsonKey("d_imp_hdr")
    var disableImpressionHeader: Boolean = false

    @JvmField
    @JsonKey("ppid")
    var publisherProvidedId: String? = null

    @JvmField
    @JsonKey("url")
    var url: String? = null

    /**
     * Held as a Set, so a URL added twice appears only once.
     */
    @JvmField
    @JsonKey("neighboring_content_urls")
    var neighboringContentUrls: Set<String>? = null

    @JvmField
    @JsonKey("custom_targeting")
    var customTargeting: Map<String, String>? = null

    @JvmField
    @JsonKey("request_agent")
    var requestAgent: String? = null

    @JvmField
    @JsonKey("tag_for_under_age_of_consent")
    var underAgeOfConsent: Int = 0

    @JvmField
    @JsonKey("max_ad_content_rating")
    var maxAdContentRating: String? = null

    @JvmField
    @JsonKey("arek")
    var adRequestKey: String? = null

    /**
     * Starts as an empty string rather than null.
     */
    @JvmField
    @JsonKey("ms")
    var mediationState: String = ""

    @JvmField
    @JsonKey("ad_types")
    val adTypes: ArrayList<String> = ArrayList()

    /**
     * Typed as a read-only Map, so Kotlin callers cannot add entries through this type. The object
     * behind it is a LinkedHashMap, which iterates in insertion order.
     */
    @JvmField
    @JsonKey("installed_adapter_data")
    val installedAdapterData: Map<String, AdapterVersionData> = LinkedHashMap()

    @JvmField
    @JsonKey("app_switched")
    var appSwitched: Boolean? = null

    /**
     * A val list that starts empty, like adTypes above it; entries are appended in place.
     */
    @JvmField
    @JsonKey("android_permissions")
    val androidPermissions: ArrayList<String> = ArrayList()

    /**
     * Created eagerly with argument 0 and declared val, so every request carries its own instance,
     * and callers change it only through its own members.
     */
    @JvmField
    @JsonKey("pii")
    val personalInfo: PersonallyIdentifiableInformation = PersonallyIdentifiableInformation(0)

    @JvmField
    @JsonKey("quality_signals")
    var qualitySignals: QualitySignals? = null

    @JvmField
    @JsonKey("am")
    var audioMode: Int = 0

    @JvmField
    @JsonKey("ma")
    var muteAllAudio: Boolean = false

    @JvmField
    @JsonKey("sp")
    var singlePage: Boolean = false

    @JvmField
    @JsonKey("muv")
    var mediaUpdateVersion: Int = 0

    @JvmField
    @JsonKey("muv_min")
    var mediaUpdateVersionMin: Int? = null

    @JvmField
    @JsonKey("muv_max")
    var mediaUpdateVersionMax: Int? = null

    @JvmField
    @JsonKey("muv_percent")
    var mediaUpdateVersionPercent: Double? = null

    @JvmField
    @JsonKey("rm")
    var refreshMode: Int = 0

    @JvmField
    @JsonKey("riv")
    var refreshInterval: Int = 0

    @JvmField
    @JsonKey("android_app_volume")
    var appVolume: Float = 0f

    @JvmField
    @JsonKey("android_app_muted")
    var appMuted: Boolean = false

    /**
     * Built the same way as personalInfo: one instance per request, created with 0, and never
     * replaced.
     */
    @JvmField
    @JsonKey("device")
    val device: DeviceSignals = DeviceSignals(0)

    @JvmField
    @JsonKey("cldut")
    var clientLoadDuration: Long = 0L

    @JvmField
    @JsonKey("fwd_cld")
    var forwardedCld: String? = null

    @JvmField
    @JsonKey("fwd_cld_obj")
    var forwardedCldObject: m_2? = null

    @JvmField
    @JsonKey("fwd_common_cld")
    var forwardedCommonCld: String? = null

    @JvmField
    @JsonKey("fwd_common_cld_obj")
    var forwardedCommonCldObject: q_2? = null

    /**
     * A fresh empty Bundle per instance and never null. Because it is a var it can be replaced,
     * unlike extras further down, which stays null until assigned.
     */
    @JvmField
    @JsonKey("shared_pref")
    var sharedPreferences: Bundle = Bundle()

    @JvmField
    @JsonKey("gct")
    var googleClientToken: String? = null

    @JvmField
    @JsonKey("de")
    var debugExtras: String? = null

    @JvmField
    @JsonKey("collect_response_logs")
    var collectResponseLogs: Boolean? = null

    @JvmField
    @JsonKey("test_mode")
    var testMode: Int = 0

    @JvmField
    @JsonKey("linked_device")
    var linkedDevice: Int = 0

    @JvmField
    @JsonKey("inspector_extras")
    var inspectorExtras: String? = null

    @JvmField
    @JsonKey("risd")
    var risd: Int? = null

    @JvmField
    @JsonKey("omid_v")
    var omidVersion: String? = null

    @JvmField
    @JsonKey("client_omid_v")
    var clientOmidVersion: String? = null

    @JvmField
    @JsonKey("client_omid_p")
    var clientOmidPartner: String? = null

    /**
     * Starts as an empty string rather than null.
     */
    @JvmField
    @JsonKey("pn")
    var packageName: String = ""

    @JvmField
    @JsonKey("vc")
    var versionCode: Int? = null

    @JvmField
    @JsonKey("an")
    var appName: String? = null

    @JvmField
    @JsonKey("vnm")
    var versionName: String? = null

    @JvmField
    @JsonKey("dl")
    var deepLink: String? = null

    @JvmField
    @JsonKey("request_id")
    var requestId: String? = null

    @JvmField
    @JsonKey("rtb")
    var realTimeBidding: String? = null

    // Not serialized.
    @JvmField
    var extraSignals: List<*>? = null

    @JvmField
    @JsonKey("gmp_app_id")
    var gmpAppId: String? = null

    @JvmField
    @JsonKey("fbs_aiid")
    var firebaseAppInstanceId: String? = null

    @JvmField
    @JsonKey("fbs_aeid")
    var firebaseAppEventId: String? = null

    @JvmField
    @JsonKey("apm_id_origin")
    var apmIdOrigin: String? = null

    @JvmField
    @JsonKey("app_wp_code")
    var appWpCode: String? = null

    @JvmField
    @JsonKey("app_code")
    var appCode: String? = null

    /**
     * Starts as an empty string rather than null.
     */
    @JvmField
    @JsonKey("js")
    var javascript: String = ""

    /**
     * A val with a fixed initializer that no code here reassigns, so it reads false on every
     * instance.
     */
    @JvmField
    @JsonKey("is_nonagon")
    val isNonagon: Boolean = false

    /**
     * Defaults to true, whereas every other non-null Boolean in this class starts false.
     */
    @JvmField
    @JsonKey("is_decagon")
    var isDecagon: Boolean = true

    @JvmField
    @JsonKey("extra_caps")
    var extraCaps: String? = null

    @JvmField
    @JsonKey("target_api")
    var targetApi: Int? = null

    @JvmField
    @JsonKey("ev")
    var experimentVariant: String? = null

    /**
     * Like device and personalInfo, it is created with 0 at construction and cannot be replaced.
     */
    @JvmField
    @JsonKey("sdk_env")
    val sdkEnvironment: SdkEnvironment = SdkEnvironment(0)

    @JvmField
    @JsonKey("cog")
    var clientOptionGroup: Boolean? = null

    @JvmField
    @JsonKey("coh")
    var clientOptionHash: Boolean? = null

    @JvmField
    @JsonKey("gl")
    var geoLocale: String? = null

    @JvmField
    @JsonKey("dgl")
    var deviceGeoLocale: String? = null

    @JvmField
    @JsonKey("simulator")
    var simulator: Boolean? = null

    @JvmField
    @JsonKey("is_latchsky")
    var isLatchsky: Boolean = false

    @JvmField
    @JsonKey("hl")
    var hostLanguage: String? = null

    /**
     * A val list that starts empty and is kept apart from the single nullable hostLanguage above
     * it.
     */
    @JvmField
    @JsonKey("hl_list")
    val hostLanguages: ArrayList<String> = ArrayList()

    @JvmField
    @JsonKey("dlc")
    var deviceLanguageCode: String? = null

    @JvmField
    @JsonKey("mv")
    var mediationVersion: String? = null

    @JvmField
    @JsonKey("submodel")
    var submodel: String? = null

    @JvmField
    @JsonKey("is_bstar")
    var isBstar: Boolean? = null

    @JvmField
    @JsonKey("build_api_level")
    var buildApiLevel: Int? = null

    @JvmField
    @JsonKey("carrier")
    var carrier: String? = null

    @JvmField
    @JsonKey("cnt")
    var contentCount: Int? = null

    @JvmField
    @JsonKey("gnt")
    var nativeTemplateIndex: Int? = null

    @JvmField
    @JsonKey("pt")
    var placementType: Int? = null

    @JvmField
    @JsonKey("eid")
    var experimentId: String? = null

    @JvmField
    @JsonKey("support_transparent_background")
    var supportTransparentBackground: Boolean? = null

    @JvmField
    @JsonKey("session_id")
    var sessionId: String? = null

    @JvmField
    @JsonKey("ad_unit_quality_signals")
    var adUnitQualitySignals: AdUnitQualitySignals? = null

    @JvmField
    @JsonKey("extras")
    var extras: Bundle? = null

    @JvmField
    @JsonKey("native_version")
    var nativeVersion: Int? = null

    @JvmField
    @JsonKey("native_templates")
    var nativeTemplates: List<String>? = null

    @JvmField
    @JsonKey("native_custom_templates")
    var nativeCustomTemplates: List<String>? = null

    @JvmField
    @JsonKey("enable_native_media_orientation")
    var enableNativeMediaOrientation: Boolean? = null

    @JvmField
    @JsonKey("native_media_orientation")
    var nativeMediaOrientation: String? = null

    @JvmField
    @JsonKey("use_custom_mute")
    var useCustomMute: Boolean? = null

    @JvmField
    @JsonKey("ccg_on")
    var ccgOn: Boolean? = null

    @JvmField
    @JsonKey("sccg_dir")
    var sccgDirection: Int? = null

    @JvmField
    @JsonKey("sccg_tap")
    var sccgTap: Boolean? = null

    @JvmField
    @JsonKey("video")
    var videoOptions: VideoOptions? = null

    @JvmField
    @JsonKey("disable_image_loading")
    var disableImageLoading: Boolean? = null

    @JvmField
    @JsonKey("preferred_ad_choices_position")
    var preferredAdChoicesPosition: Int? = null

    @JvmField
    @JsonKey("nrwv")
    var nativeRewardedVideo: Int? = null

    @JvmField
    @JsonKey("topics")
    var topics: String? = null

    @JvmField
    @JsonKey("atps")
    var adTopicsPlacement: Int? = null

    @JvmField
    @JsonKey("aos")
    var adOptionsSize: Int = 0

    @JvmField
    @JsonKey("ibrr")
    var interstitialBannerRefresh: Boolean? = null

    @JvmField
    @JsonKey("iconad")
    var iconAd: Boolean? = null

    @JvmField
    @JsonKey("iconad_placement")
    var iconAdPlacement: Int? = null

    @JvmField
    @JsonKey("correlation_id")
    var correlationId: String? = null

    @JvmField
    @JsonKey("uses_media_view")
    var usesMediaView: Boolean? = null

    @JvmField
    @JsonKey("ins_pn")
    var installPackageName: String? = null

    @JvmField
    @JsonKey("ini_pn")
    var initialPackageName: String? = null

    @JvmField
    @JsonKey("signal_type")
    var signalType: String? = null

    @JvmField
    @JsonKey("scar")
    var scar: Boolean? = null

    @JvmField
    @JsonKey("ppt_p13n")
    var pptPersonalization: Int? = null

    @JvmField
    @JsonKey("lft")
    var lifecycleFlag: Int? = null

    @JvmField
    @JsonKey("p_signals")
    var protectedSignals: Map<String, String>? = null

    @JvmField
    @JsonKey("is_sdk_preload")
    var isSdkPreload: Boolean? = null

    @JvmField
    @JsonKey("dspct")
    var demandSourcePercent: Int? = null

    @JvmField
    @JsonKey("l_signals")
    var lateSignals: q_2? = null

    @JvmField
    @JsonKey("parent_ad_config")
    var parentAdConfig: ParentAdConfig? = null

    @JvmField
    @JsonKey("m_state")
    var mediationStates: Map<String, String>? = null

    @JvmField
    @JsonKey("max_num_ads")
    var maxNumAds: Int? = null

    @JvmField
    @JsonKey("csrb_output")
    var csrbOutput: ClientRequestBuildingData? = null

    @JvmField
    @JsonKey("parent_common_config")
    var parentCommonConfig: ParentCommonConfig? = null

    @JsonKey("tsi")
    private var trackingSessionId: Long? = null

    /**
     * The only value ever written here is 1, through enableS2sRetryRate; if that method is never
     * called, the field stays null.
     */
    @JsonKey("s2s_rr")
    private var s2sRetryRate: Int? = null

    /**
     * Ends up either null or true: enableInlineCreative sets it, and nothing here sets it back to
     * false.
     */
    @JsonKey("ic")
    private var inlineCreative: Boolean? = null

    @JvmField
    @JsonKey("isi")
    var isInstalled: Boolean? = null

    @JvmField
    @JsonKey("max_shd_s")
    var maxShadowSize: Int? = null

    @JvmField
    @JsonKey("max_w")
    var maxWidth: Int? = null

    @JvmField
    @JsonKey("max_h")
    var maxHeight: Int? = null

    @JvmField
    @JsonKey("pcr")
    var partnerCallbackRequired: Boolean? = null

    /**
     * Accepts null, so a caller can pass null to clear a session id that was set earlier.
     */
    fun setTrackingSessionId(trackingSessionId: Long?) {
        this.trackingSessionId = trackingSessionId
    }

    /**
     * Calling this more than once has the same effect as calling it once, and there is no matching
     * method to turn the flag off.
     */
    fun enableInlineCreative() {
        inlineCreative = true
    }

    /**
     * Sets the private rate to 1; repeated calls change nothing further, and no method here clears
     * it back to null.
     */
    fun enableS2sRetryRate() {
        s2sRetryRate = 1
    }

}
