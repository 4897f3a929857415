package app.video;

import android.media.MediaPlayer;

/**
 * A native ad's video view: its source, its player, and whether it was clicked, so that the full
 * screen player can continue from the same position.
 */
public final class VideoProgressSaver {
    /** Tracks what the viewer does with the video. */
    public interface Controller {
        Object tracker();
    }

    public Object source;
    public MediaPlayer mediaPlayer;
    public Controller controller;
    public boolean wasClicked;
    public boolean prepared;

    public final boolean isPlayerReady() {
        return mediaPlayer != null && prepared;
    }

    public final void pausePlayback() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }
}
