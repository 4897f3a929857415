package download;

import android.net.Uri;

/** A download of one video file. */
public class DownloadTask {
    public final Uri source;

    public DownloadTask(Uri source) {
        this.source = source;
    }
}
