package dispatch;

import video.VideoDimensions;

/** Holds the listener told when the video it shows changes size (TaskRunnable kind 0). */
public class VideoOutputHolder {
    public Listener videoListener;

    public interface Listener {
        void onVideoSizeChanged(VideoDimensions size);
    }
}
