/*
 * Carries no-fill URLs, a refresh interval, a query id and an extras object, each bound to its
 * JsonKey name as a Java field.
 */
package ads.config

import com.google.gson.q_2
import serialization.JsonKey

data class ParentCommonConfig(
    @JsonKey("nofill_urls")
    @JvmField
    val noFillUrls: List<String>,

    @JsonKey("refresh_interval")
    @JvmField
    val refreshIntervalInSeconds: Long,

    @JsonKey("gws_query_id")
    @JvmField
    val gwsQueryId: String,

    @JsonKey("response_info_extras")
    @JvmField
    val responseInfoExtras: q_2
)
