// Stands in for an obfuscated load-timeout error of the Moloco SDK build (not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors;

public enum a_2 {
    VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
}
