/*
 * Runnable for the drama play screen whose mode selects one of three tasks. Mode 0 clears
 * actionLocked. Mode 1 resumes playback if it was paused by coverage that is now gone, then
 * refreshes the play state. Any other mode shows the episode choice sheet once.
 */
package app.drama.play;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.drama.feed.EpisodeChoiceDialog;

public final class DramaPlayRunnable implements Runnable{
    public final DramaPlayActivity activity;
    public final int mode;

    public DramaPlayRunnable(DramaPlayActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(mode == 0){
            activity.actionLocked = false;
        } else if(mode == 1){
            DramaPlayActivity activity = this.activity;
            if (activity.pausedByCoverage && !activity.isCovered()) {
                activity.resumePlayback("coverage_changed");
            }
            activity.updatePlayState();
        } else{
            // The pending task reference is cleared whether or not the sheet is shown. The sheet
            // appears only when it has not been shown yet and the activity is neither finishing
            // nor destroyed, and the mode 5 result listener is registered under
            // for_you_episode_choice before the sheet shows.
            activity.episodeChoiceTask = null;
            if (activity.episodeChoiceShown || activity.isFinishing() || activity.isDestroyed()) {
            } else {
                activity.getSupportFragmentManager().b0("for_you_episode_choice", activity, new DramaPlayResultListener(activity, 5));
                activity.episodeChoiceShown = true;
                EpisodeChoiceDialog dialog = new EpisodeChoiceDialog();
                dialog.show(activity, "ForYouEpisodeChoiceBottomSheet");
            }

        }
    }
}
