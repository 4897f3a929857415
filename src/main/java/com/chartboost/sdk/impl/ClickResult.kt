/*
 * Describes a click as one of four sealed variants. Each variant carries a nullable click-through
 * URL and a list of tracking URLs, which are read through the two abstract getters. The variants
 * hold the same data and differ only in type, so callers tell the click source apart with a when
 * over the subclass. Because they are data classes, two results of the same variant with equal
 * fields compare equal.
 */
package com.chartboost.sdk.impl

sealed class ClickResult {
    /**
     * Every variant allows null here, so callers must handle a click that has no destination URL.
     */
    abstract fun getClickThroughUrl(): String?
    abstract fun getClickTrackingUrls(): List<Any>

    data class CtaClick(
        private val clickTrackingUrls: List<Any>,
        private val clickThroughUrl: String?,
    ) : ClickResult() {
        override fun getClickThroughUrl(): String? {
            return clickThroughUrl
        }

        override fun getClickTrackingUrls(): List<Any> {
            return clickTrackingUrls
        }
    }

    data class GeneralClick(
        private val clickTrackingUrls: List<Any>,
        private val clickThroughUrl: String?,
    ) : ClickResult() {
        override fun getClickThroughUrl(): String? {
            return clickThroughUrl
        }

        override fun getClickTrackingUrls(): List<Any> {
            return clickTrackingUrls
        }
    }

    data class VastCompanionClick(
        private val clickTrackingUrls: List<Any>,
        private val clickThroughUrl: String?,
    ) : ClickResult() {
        override fun getClickThroughUrl(): String? {
            return clickThroughUrl
        }

        override fun getClickTrackingUrls(): List<Any> {
            return clickTrackingUrls
        }
    }

    data class VastVideoClick(
        private val clickTrackingUrls: List<Any>,
        private val clickThroughUrl: String?,
    ) : ClickResult() {
        override fun getClickThroughUrl(): String? {
            return clickThroughUrl
        }

        override fun getClickTrackingUrls(): List<Any> {
            return clickTrackingUrls
        }
    }
}
