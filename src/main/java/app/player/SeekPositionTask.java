/*
 * Stores a seek position on the activity, then runs the given SeekToEpisodeRunnable. Because of
 * that order, the callback always sees the new seekPosition.
 */
package app.player;

import com.cytevel.ui.activities.DramaPlayActivity;

public final class SeekPositionTask implements Runnable {
    public final DramaPlayActivity activity;
    public final float position;
    public final SeekToEpisodeRunnable callback;

    public SeekPositionTask(DramaPlayActivity dramaPlayActivity, float position, SeekToEpisodeRunnable seekToEpisodeRunnable) {
        this.activity = dramaPlayActivity;
        this.position = position;
        this.callback = seekToEpisodeRunnable;
    }

    @Override
    public final void run() {
        this.activity.seekPosition = this.position;
        this.callback.run();
    }
}
