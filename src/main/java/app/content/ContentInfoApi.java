/*
 * Static wrappers around ContentInfo.Builder. newBuilder creates a builder from a clip and a
 * source, and each setter passes its argument to that builder unchanged, so every caller must run
 * on Android 12 or later.
 */
package app.content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** The platform content builder calls (Android 12 and up). */
public final class ContentInfoApi {
    private ContentInfoApi() {
    }

    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri link) {
        builder.setLinkUri(link);
    }
}
