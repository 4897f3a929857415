// Stand-in for an obfuscated class of the Moloco SDK build (not served): builds an ad element's URL resource.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import java.util.Collections;
import java.util.List;

import resource.ResourceSource;

public final class p1_2 {
    private p1_2() {
    }

    /** A URL resource for an http(s) URL; null for anything else. */
    public static ResourceSource s(String url) {
        return isUrl(url) ? new ResourceSource.Urls(Collections.singletonList(url)) : null;
    }

    /** A URL resource for a list of http(s) URLs; null when it is empty or holds anything else. */
    public static ResourceSource t(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        for (String url : urls) {
            if (!isUrl(url)) {
                return null;
            }
        }
        return new ResourceSource.Urls(urls);
    }

    private static boolean isUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The bytes a bitmap holds, the size a memory cache counts it at. */
    public static int u(android.graphics.Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
