// Stand-in for the HyBid (net.pubnative) SDK's bitmap downloader, which is not served. The app's
// task dispatchers hand it its download result (a) or failure (b); no HyBid ad is ever loaded, so no
// download is ever started.
package net.pubnative.lite.sdk.utils;

import android.graphics.Bitmap;

public final class PNBitmapDownloader {
    private PNBitmapDownloader() {
    }

    public static void a(PNBitmapDownloader downloader, Bitmap bitmap) {
    }

    public static void b(PNBitmapDownloader downloader, Exception exception) {
    }
}
