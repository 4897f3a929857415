// Stands in for the Moloco VAST XML parser (Moloco SDK, not served): parsing is not rebuilt, so every document fails to parse.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import com.moloco.sdk.internal.k0_2;

import org.xmlpull.v1.XmlPullParser;

public final class l1_2 {
    private l1_2() {
    }

    public static Object F(XmlPullParser parser, Object continuation) {
        return new k0_2("VAST parsing is not available");
    }
}
