/*
 * Holds which kind of audio focus to request; by default this is transient gain, which lets other
 * audio duck.
 */
package com.chartboost.sdk.impl

import android.media.AudioManager

data class InterruptionConfig(
    // use [AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK]
    val audioFocusType: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
)
