package app.media;

import android.net.Uri;

/**
 * A video file a native ad plays.
 */
public final class VideoSource {
    public final Uri fileUri;

    public VideoSource(Uri fileUri) {
        this.fileUri = fileUri;
    }
}
