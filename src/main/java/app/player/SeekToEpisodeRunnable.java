/*
 * Moves the player's pager to a given episode and updates the episode label. For for-you entries
 * past episode 1, it then schedules the one-time episode choice sheet after a short delay.
 */
package app.player;

import android.os.Handler;

import com.cytevel.ui.activities.DramaPlayActivity;

import you.drama.shorts.R;

public final class SeekToEpisodeRunnable implements Runnable {
    public final DramaPlayActivity activity;
    public final int episodeNumber;
    public final boolean showForYouChoice;

    public SeekToEpisodeRunnable(DramaPlayActivity activity, int episodeNumber, boolean showForYouChoice) {
        this.activity = activity;
        this.episodeNumber = episodeNumber;
        this.showForYouChoice = showForYouChoice;
    }

    @Override
    public final void run() {
        Handler handler = this.activity.mainHandler;
        if (this.activity.pagerAdapter == null || this.activity.pager == null) {
            return;
        }
        int idx = this.activity.pagerAdapter.findEpisodeIndex(this.episodeNumber);
        if (idx < 0) {
            // With no matching page, the index is estimated as episodeNumber - 1, clamped to the
            // item range: episode 7 with 5 items gives 4, and an empty list gives 0.
            idx = Math.max(0, Math.min(this.episodeNumber - 1, this.activity.pagerAdapter.items.size() - 1));
        }
        this.activity.pager.setCurrentItem(idx, false);
        this.activity.titleView.setText((CharSequence)this.activity.getString(R.string.episode_index, Integer.valueOf(this.episodeNumber)));
        if (this.showForYouChoice && "for_you".equals(this.activity.entrySource) && this.episodeNumber > 1 && !this.activity.episodeChoiceShown) {
            // Any previously posted choice task is removed first, so only the latest one waits its
            // 280 ms. When it runs, DramaPlayDelayedAction kind 2 checks episodeChoiceShown again.
            DramaPlayDelayedAction action = this.activity.pendingCallback;
            if (action != null) {
                handler.removeCallbacks(action);
            }
            this.activity.pendingCallback = new DramaPlayDelayedAction(this.activity, 2);
            handler.postDelayed(this.activity.pendingCallback, 280L);
        }
    }
}
