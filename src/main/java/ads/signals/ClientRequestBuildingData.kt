/*
 * Mutable holder for the pieces of a client request: the AdRequest2 signals, URL, POST body, error
 * text, cookie flag, request ID and two parameter strings.
 */
package ads.signals

import json.JsonKey

/**
 * Every field defaults to null, so a no-argument instance is valid and can be filled in field by
 * field.
 */
data class ClientRequestBuildingData(
    @JsonKey("signals")
    @JvmField
    var signals: AdRequest2? = null,

    @JsonKey("url")
    @JvmField
    var url: String? = null,

    @JsonKey("post_body")
    @JvmField
    var postBody: String? = null,

    @JsonKey("error")
    @JvmField
    var error: String? = null,

    @JsonKey("cookies_include")
    @JvmField
    var cookiesInclude: Boolean? = null,

    @JsonKey("request_id")
    @JvmField
    var requestId: String? = null,

    @JsonKey("params")
    @JvmField
    var params: String? = null,

    @JsonKey("c_params")
    @JvmField
    var cParams: String? = null
)
