package video;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import java.util.concurrent.CopyOnWriteArrayList;

import player.PlayerState;

/** Downloads the videos of queued tasks one after another and prepares each for its player. */
public class VideoLoader {
    public final Object player = new PlayerState();
    public final CopyOnWriteArrayList<Object> tasks = new CopyOnWriteArrayList<>();
    public VideoView videoView;
    public Runnable starter;

    /** Starts the next queued download, if any. */
    public void processNext() {
        if (!tasks.isEmpty() && starter != null) {
            starter.run();
        }
    }

    /** Points the video view at the downloaded file. */
    public static void prepareVideo(VideoLoader loader, Context context, Uri videoUri) {
        if (loader.videoView != null) {
            loader.videoView.setVideoURI(videoUri);
        }
    }
}
