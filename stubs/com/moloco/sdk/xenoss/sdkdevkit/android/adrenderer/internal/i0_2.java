// Stands in for an obfuscated fullscreen ad of the Moloco SDK build (not served): its creative type.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class i0_2 {
    /** The creative type, null until resolved. */
    public CreativeType h;

    public enum CreativeType {
        VAST, MRAID, STATIC, TEMPLATE_VAST, TEMPLATE_MRAID, TEMPLATE_STATIC, UNKNOWN
    }
}
