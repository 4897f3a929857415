/*
 * Mutable per-impression counters for completion events, each starting at one.
 */
package com.chartboost.sdk.impl

data class ImpressionCounter(
    var onVideoCompletedPlayCount: Int = 1,
    var onRewardedVideoCompletedPlayCount: Int = 1,
    var impressionNotifyDidCompleteAdPlayCount: Int = 1,
    var impressionSendVideoCompleteRequestPlayCount: Int = 1,
)
