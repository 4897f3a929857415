/*
 * Writes seekSec to activity.seekPosition, then runs the wrapped EpisodeScrollTask synchronously
 * on the same thread. The position is written even when the scroll task returns early for lack of
 * an adapter or pager.
 */
package app.drama.play;

import com.cytevel.ui.activities.DramaPlayActivity;

/** Sets seek position then delegates to episode scroll task. */
public final class SeekThenScrollTask implements Runnable {
    public final DramaPlayActivity activity;
    public final float seekSec;
    public final EpisodeScrollTask scrollTask;

    public SeekThenScrollTask(DramaPlayActivity activity, float seekSec, EpisodeScrollTask scrollTask) {
        this.activity = activity;
        this.seekSec = seekSec;
        this.scrollTask = scrollTask;
    }

    @Override
    public final void run() {
        // This is a different field from the pendingSeekSec that EpisodeSeekTask sets.
        activity.seekPosition = seekSec;
        scrollTask.run();
    }
}
