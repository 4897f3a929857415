/*
 * Routes fragment results back into a DramaPlayActivity. Each instance is bound to one kind, and
 * onFragmentResult compares the request key s against the key that kind expects, then reads the bundle and calls
 * into the activity. The kinds cover the completion-recommendation dialog, play speed, episode
 * picking, the unlock prompt, dub switching, the for-you episode choice and drama details, with
 * any other kind handling the exit-confirmation dialog. DramaPlayDelayedAction creates a kind 5
 * instance and passes it with the for_you_episode_choice key. Beyond its kind and activity the
 * listener holds no state, so every effect lands on activity fields or methods.
 */
package app.player;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentResultListener;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.drama2.TelteRelConfig;
import you.drama.shorts.R;

public final class DramaPlayFragmentResultListener implements FragmentResultListener {
    /**
     * Selects the branch in onFragmentResult. Kinds 0 to 6 have their own cases, and every other value falls to
     * the exit-confirmation handling.
     */
    public final int kind;
    public final DramaPlayActivity activity;

    public DramaPlayFragmentResultListener(DramaPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String s, Bundle bundle) {
        String activeKey;
        switch (this.kind) {
            case 0:
                if (!s.equals("drama_complete_recommendation")) break;
                String eventType2 = bundle.getString("event_type");
                if (eventType2 == null) break;
                switch (eventType2) {
                    case "on_play_clicked":
                        // The dialog is dismissed before the id is checked, so an empty drama_id
                        // still closes it but opens nothing.
                        this.activity.dismissFragmentByTag("DramaCompleteRecommendationDialogFragment");
                        String dramaId = bundle.getString("drama_id");
                        if (TextUtils.isEmpty((CharSequence)dramaId)) break;
                        this.activity.restartWith(dramaId, "complete_recommendation");
                        break;
                    case "on_back_clicked":
                        this.activity.dismissFragmentByTag("DramaCompleteRecommendationDialogFragment");
                        this.activity.finish();
                        break;
                }
                break;
            case 1:
                if (!s.equals("set_play_speed")) break;
                // The speed is read back from TelteRelConfig rather than from the bundle. The
                // label is updated even when no player exists, so a stored 1.5 shows as 1.5X.
                float playSpeed = TelteRelConfig.getPlaySpeed(this.activity);
                if (this.activity.playerController != null) {
                    this.activity.playerController.setVolume(playSpeed);
                }
                this.activity.playSpeedView.setText((CharSequence)(playSpeed + "X"));
                break;
            case 2:
                if (!"on_episode_click".equals(s)) break;
                int episodeNum = bundle.getInt("clicked_episode_number");
                if (this.activity.pagerAdapter == null) break;
                int idx = this.activity.pagerAdapter.findEpisodeIndex(episodeNum);
                // The index is range-checked against the adapter's items, so an episode with no
                // page (negative index) or an out-of-range index leaves the pager where it is.
                if (idx < 0 || idx >= this.activity.pagerAdapter.items.size()) break;
                this.activity.pager.setCurrentItem(idx, false);
                break;
            case 3:
                if (!"drama_unlock".equals(s)) break;
                String action = bundle.getString("action");
                if ("unlock_now".equals(action)) {
                    // Both unlock paths log a paid event tagged with the episode from
                    // getUnlockEpisode before acting on the choice.
                    this.activity.logPaidDramaAction(this.activity.resolveCurrentEpisode(), "unlock_click");
                    this.activity.openPurchase();
                    break;
                }
                if (!"back".equals(action)) break;
                this.activity.logPaidDramaAction(this.activity.resolveCurrentEpisode(), "unlock_back");
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 4:
                if (!"dub_selection".equals(s)) break;
                String activeField = bundle.getString("selected_item");
                if ("original".equals(activeField)) {
                    // An empty originalDramaId makes this choice a no-op. Otherwise both switch
                    // flags are set before the player is released. The position is read before
                    // the release and passed with currentEpisode and swipeCount into the
                    // relaunch, and this activity finishes only after the new launch is started.
                    if (TextUtils.isEmpty((CharSequence)this.activity.originalDramaId)) break;
                    this.activity.handoffExit = true;
                    this.activity.finishing = true;
                    float resumePos = this.activity.getPlayerPosition();
                    this.activity.playbackScheduler.releasePlayers();
                    DramaPlayActivity.launchWithOptions(this.activity, this.activity.originalDramaId, "dub_switch", this.activity.currentEpisode, resumePos, this.activity.swipeCount, false, null);
                    this.activity.finish();
                    break;
                }
                if (!"dubbed".equals(activeField)) break;
                // Same sequence as the original path, but it targets dubbedDramaId.
                if (TextUtils.isEmpty((CharSequence)this.activity.dubbedDramaId)) break;
                this.activity.handoffExit = true;
                this.activity.finishing = true;
                float resumePos2 = this.activity.getPlayerPosition();
                this.activity.playbackScheduler.releasePlayers();
                DramaPlayActivity.launchWithOptions(this.activity, this.activity.dubbedDramaId, "dub_switch", this.activity.currentEpisode, resumePos2, this.activity.swipeCount, false, null);
                this.activity.finish();
                break;
            case 5:
                // Kind 5 ignores the key s and reacts only to the bundle action start_ep1, which
                // scrolls to episode 1.
                if (!"start_ep1".equals(bundle.getString("action"))) break;
                this.activity.scrollToEpisode(1);
                break;
            case 6:
                if (!s.equals("drama_details")) break;
                // The favorite flag from the details sheet is stored on the activity and mirrored
                // in the icon, so later favorite taps start from the value the sheet reported.
                boolean favorite = this.activity.isFavorite = bundle.getBoolean("is_favorite");
                this.activity.favoriteIcon.setImageResource(favorite ? R.drawable.dr_icon_favorite_highlight : R.drawable.dr_icon_favorite);
                break;
            default:
                if (!s.equals("drama_exit_confirmation")) break;
                String eventType = bundle.getString("event_type");
                if (eventType == null) break;
                switch (eventType) {
                    case "on_play_clicked":
                        this.activity.dismissFragmentByTag("DramaExitConfirmationDialogFragment");
                        activeKey = bundle.getString("selected_drama_id");
                        if (TextUtils.isEmpty((CharSequence)activeKey)) break;
                        this.activity.enterDramaFromExit(activeKey, "exit_recommendation");
                        break;
                    case "on_back_clicked":
                        this.activity.dismissFragmentByTag("DramaExitConfirmationDialogFragment");
                        this.activity.finish();
                        break;
                    case "on_continue_watching_clicked":
                        this.activity.dismissFragmentByTag("DramaExitConfirmationDialogFragment");
                        this.activity.tryPlayCurrent("continue_watching");
                        break;
                }
                break;
        }
    }
}
