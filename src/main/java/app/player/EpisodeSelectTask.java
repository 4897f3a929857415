/*
 * Moves the play screen to an episode and records the position to seek to once it plays. It does
 * nothing while the adapter or pager is missing. The title always shows the requested episode
 * number, even when the page index had to be guessed.
 */
package app.player;

import com.cytevel.ui.activities.DramaPlayActivity;

import you.drama.shorts.R;

public final class EpisodeSelectTask implements Runnable {
    public final DramaPlayActivity activity;
    public final float position;
    public final int episode;

    public EpisodeSelectTask(DramaPlayActivity dramaPlayActivity, float position, int episode) {
        this.activity = dramaPlayActivity;
        this.position = position;
        this.episode = episode;
    }

    @Override
    public final void run() {
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.pagerAdapter == null || dramaPlayActivity.pager == null) {
            return;
        }
        dramaPlayActivity.seekPosition = this.position;
        int index = dramaPlayActivity.pagerAdapter.findEpisodeIndex(this.episode);
        if (index < 0) {
            // An episode missing from the adapter is treated as a 1-based page. Episode 7 with 5
            // items gives min(6, 4) = 4, and an empty list gives max(0, -1) = 0.
            index = Math.max(0, Math.min(this.episode - 1, dramaPlayActivity.pagerAdapter.items.size() - 1));
        }
        dramaPlayActivity.pager.setCurrentItem(index, false);
        dramaPlayActivity.titleView.setText(dramaPlayActivity.getString(R.string.episode_index, Integer.valueOf(this.episode)));
    }
}
