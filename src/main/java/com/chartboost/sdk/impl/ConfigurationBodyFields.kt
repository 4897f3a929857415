/*
 * An immutable bundle of the configuration variant, the web view settings and the waterfall
 * settings, compared by value.
 */
package com.chartboost.sdk.impl

data class ConfigurationBodyFields(
    val configVariant: String?,
    val webViewEnabled: Boolean,
    val webViewVersion: String,
    val nrpWaterfallEnabled: Boolean,
    val nrpWaterfallEndpoints: NrpWaterfallEndpoints,
)
