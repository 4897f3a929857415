/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl.sdk.utils;

public final class ImageViewUtils {
    public static void b(String url, com.applovin.impl.sdk.l_2 sdk, android.widget.ImageView view, android.net.Uri uri) {}
}
