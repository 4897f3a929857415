package app.compat;

import android.view.ContentInfo;

/** Received content as the platform (Android 12 and up) describes it. */
public final class PlatformContent {
    public final ContentInfo info;

    public PlatformContent(ContentInfo info) {
        this.info = info;
    }
}
