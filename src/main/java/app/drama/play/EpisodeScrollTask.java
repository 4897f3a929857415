/*
 * Moves the pager to a given episode's page and updates the episode title. When autoNext is set,
 * the source is "for_you", the episode is past the first and skipDelayedAction is false, it also
 * replaces any pending delayed action with a new AppStats run 280 ms later. It does nothing until
 * both the adapter and the pager exist.
 */
package app.drama.play;

import android.os.Handler;

import com.cytevel.ui.activities.DramaPlayActivity;

import you.drama.shorts.R;

/** Scrolls the pager to show a specific episode; optionally schedules a delayed action. */
public final class EpisodeScrollTask implements Runnable {
    public final DramaPlayActivity activity;
    public final int episode;
    public final boolean autoNext;

    public EpisodeScrollTask(DramaPlayActivity activity, int episode, boolean autoNext) {
        this.activity = activity;
        this.episode = episode;
        this.autoNext = autoNext;
    }

    @Override
    public final void run() {
        Handler handler = activity.handler;
        if (activity.pagerAdapter == null || activity.viewPager == null) {
            return;
        }
        int episode = this.episode;
        int index = activity.pagerAdapter.indexOfEpisode(episode);
        // Fallback when the episode has no page: episode − 1 is clamped to 0..count − 1, where
        // count includes ad pages. For example, episode 40 with 30 pages gives 29, and episode 0
        // gives 0.
        if (index < 0) {
            index = Math.max(0, Math.min(episode - 1, activity.pagerAdapter.getItemCount() - 1));
        }
        activity.viewPager.d(index, false);
        // The title shows the requested number even when the fallback picked another page.
        activity.episodeTitleView.setText(activity.getString(R.string.episode_index, episode));
        if (autoNext
                && "for_you".equals(activity.source)
                && episode > 1
                && !activity.skipDelayedAction) {
            // Replace any pending delayed action with a fresh one
            if (activity.delayedAction != null) {
                handler.removeCallbacks(activity.delayedAction);
            }
            activity.delayedAction = new AppStats(activity, 2);
            handler.postDelayed(activity.delayedAction, 280L);
        }
    }
}
