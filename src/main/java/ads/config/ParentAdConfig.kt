/*
 * Holds one ad's settings. Each JsonKey annotation binds a serialized key to a field, and JvmField
 * exposes every property as a plain Java field with no getter. The URL lists are grouped by event:
 * clicks, impressions, manual tracking, fill, and video start, reward and complete.
 */
package ads.config

import android.os.Bundle
import com.google.gson.m_2
import com.google.gson.q_2
import serialization.JsonKey

/**
 * The key initial_ad_unit_id fills innerAdUnitId. rewardsBundles is the only var, so it can be
 * replaced after construction. It and recursiveSignalCollectionConfig are the only nullable
 * fields.
 */
data class ParentAdConfig(
    @JsonKey("initial_ad_unit_id")
    @JvmField
    val innerAdUnitId: String,
    @JsonKey("ad_source_name")
    @JvmField
    val adSourceName: String,

    @JsonKey("click_urls")
    @JvmField
    val clickUrls: List<String>,
    @JsonKey("imp_urls")
    @JvmField
    val impressionUrls: List<String>,
    @JsonKey("manual_tracking_urls")
    @JvmField
    val manualTrackingUrls: List<String>,
    @JsonKey("fill_urls")
    @JvmField
    val fillUrls: List<String>,

    @JsonKey("video_start_urls")
    @JvmField
    val videoStartUrls: List<String>,
    @JsonKey("video_reward_urls")
    @JvmField
    val videoRewardsUrls: List<String>,
    @JsonKey("video_complete_urls")
    @JvmField
    val videoCompleteUrls: List<String>,

    @JsonKey("is_closable_area_disabled")
    @JvmField
    val isClosableAreaDisabled: Boolean,
    @JsonKey("recursive_request_parameters")
    @JvmField
    val recursiveRequestParameters: q_2,

    @JsonKey("is_analytics_logging_enabled")
    @JvmField
    val isAnalyticsLoggingEnabled: Boolean,
    @JsonKey("rewards")
    @JvmField
    var rewardsBundles: List<Bundle>?,

    @JsonKey("recursive_signal_collection")
    @JvmField
    val recursiveSignalCollectionConfig: m_2?
)
