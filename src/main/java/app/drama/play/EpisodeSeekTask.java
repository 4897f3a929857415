/*
 * Stores a pending seek in seconds, then moves the pager to the episode's page and updates the
 * title, using the same clamped fallback as EpisodeScrollTask. onFirstFrame in
 * DramaPlayerEventListener applies pendingSeekSec once that episode's first frame arrives, unless
 * a positive "seek_to" extra takes precedence.
 */
package app.drama.play;

import com.cytevel.ui.activities.DramaPlayActivity;

import you.drama.shorts.R;

/** Scrolls to an episode and sets the pending seek position. */
public final class EpisodeSeekTask implements Runnable {
    public final DramaPlayActivity activity;
    public final float seekSec;
    public final int episode;

    public EpisodeSeekTask(DramaPlayActivity activity, float seekSec, int episode) {
        this.activity = activity;
        this.seekSec = seekSec;
        this.episode = episode;
    }

    @Override
    public final void run() {
        if (activity.pagerAdapter == null || activity.viewPager == null) {
            return;
        }
        // Set before the scroll so it is in place when the new page starts playing. On the early
        // return above, it is left unchanged.
        activity.pendingSeekSec = seekSec;
        int episode = this.episode;
        int index = activity.pagerAdapter.indexOfEpisode(episode);
        if (index < 0) {
            index = Math.max(0, Math.min(episode - 1, activity.pagerAdapter.getItemCount() - 1));
        }
        activity.viewPager.d(index, false);
        activity.episodeTitleView.setText(activity.getString(R.string.episode_index, episode));
    }
}
