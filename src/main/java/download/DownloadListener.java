package download;

import android.net.Uri;

import vast.VastRequest;

/** Told when a video download finishes, or when its task is to be dropped. */
public interface DownloadListener {
    void onVideoDownloaded(DownloadTask task, Uri videoFileUri, VastRequest vastRequest);

    void removeTask(DownloadTask task);
}
