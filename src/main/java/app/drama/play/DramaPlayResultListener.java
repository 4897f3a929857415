/*
 * Handles fragment results for the drama play screen, with one class serving several dialogs. The
 * mode chooses which result is answered and how its Bundle is read. Most branches first check the
 * result key passed as s, then read fields from the bundle and call back into the shared
 * DramaPlayActivity to dismiss a dialog, change playback, move to an episode, switch drama or
 * finish the screen. Modes 0 through 6 are matched explicitly, and any other value handles the
 * exit confirmation.
 */
package app.drama.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.h1_2;

import com.cytevel.ui.activities.DramaPlayActivity;

import you.drama.shorts.R;

import app.core3.AppLogger;

import app.player.SharedPlayerController;

public final class DramaPlayResultListener implements h1_2 {
    public final DramaPlayActivity activity;
    /**
     * Selects the branch in m: 0 completion recommendation, 1 play speed, 2 episode click, 3
     * unlock, 4 dub selection, 5 start episode one, 6 favorite state from details, anything else
     * exit confirmation.
     */
    public final int mode;

    public DramaPlayResultListener(DramaPlayActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void m(Bundle bundle, String s) {
        if(mode == 0){
            AppLogger logger = DramaPlayActivity.LOG;
            if (s.equals("drama_complete_recommendation")) {
                DramaPlayActivity host = activity;
                String eventType = bundle.getString("event_type");
                // A missing event_type, or any value other than the two cases, does nothing and
                // leaves the dialog open.
                if(eventType != null) {
                    switch (eventType) {
                        case "on_play_clicked":
                            // The dialog is dismissed whether or not a drama_id is present; a
                            // missing or empty id just closes the dialog and plays nothing new.
                            host.dismissDialog("DramaCompleteRecommendationDialogFragment");
                            String dramaId = bundle.getString("drama_id");
                            if(!TextUtils.isEmpty(dramaId)) {
                                host.playDrama(dramaId, "complete_recommendation");
                            }
                            break;
                        case "on_back_clicked":
                            host.dismissDialog("DramaCompleteRecommendationDialogFragment");
                            host.finish();
                            break;
                    }
                }
            }
        } else if(mode == 1){
            AppLogger logger = DramaPlayActivity.LOG;
            if (s.equals("set_play_speed")) {
                DramaPlayActivity scope = activity;
                // The speed is not taken from the bundle but re-read from th_drama_shorts_config,
                // so this branch relies on play_speed already being stored there; the default is
                // 1.0.
                SharedPreferences sharedPreferences = scope.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
                float speed = 1.0f;
                if (sharedPreferences != null) {
                    speed = sharedPreferences.getFloat("play_speed", 1.0f);
                }
                SharedPlayerController player = scope.player;
                if (player != null) {
                    player.setSpeed(speed);
                }
                // The label is updated even when no player exists, and a float prints as, for
                // example, 1.5X or 1.0X.
                scope.speedText.setText(speed + "X");
            }
        } else if(mode == 2){
            AppLogger logger = DramaPlayActivity.LOG;
            if ("on_episode_click".equals(s)) {
                DramaPlayActivity scope = activity;
                // getInt returns 0 when clicked_episode_number is absent, and that 0 goes through
                // indexOfEpisode like any other episode number.
                int modelIndex = bundle.getInt("clicked_episode_number");
                DramaPagerAdapter adapter = scope.pagerAdapter;
                if (adapter != null) {
                    int pagerIndex = adapter.indexOfEpisode(modelIndex);
                    // The pager moves only when the index falls inside items, so an episode that
                    // is not found, such as one giving a negative index, leaves the pager where it
                    // is.
                    if (pagerIndex >= 0 && pagerIndex < scope.pagerAdapter.items.size()) {
                        scope.viewPager.d(pagerIndex, false);
                    }
                }
            }
        } else if(mode == 3){
            AppLogger logger = DramaPlayActivity.LOG;
            if ("drama_unlock".equals(s)) {
                DramaPlayActivity host = activity;
                String order = bundle.getString("action");
                if ("unlock_now".equals(order)) {
                    // Each action is reported with the current play info before it is carried out;
                    // an action other than unlock_now or back is ignored.
                    host.reportUnlockEvent(host.currentPlayInfo(), "unlock_click");
                    host.startUnlock();
                } else if ("back".equals(order)) {
                    host.reportUnlockEvent(host.currentPlayInfo(), "unlock_back");
                    host.getOnBackPressedDispatcher().d();
                }
            }
        } else if(mode == 4){
            AppLogger logger = DramaPlayActivity.LOG;
            if ("dub_selection".equals(s)) {
                DramaPlayActivity shell = activity;
                String selectedType = bundle.getString("selected_item");
                // Switching dubs restarts the play screen on the other drama id. The switching and
                // reopening flags are set, the current position is captured, playback stops, and a
                // new DramaPlayActivity starts with source dub_switch, that position and the same
                // launch source and extras; then this one finishes.
                if ("original".equals(selectedType)) {
                    if (!TextUtils.isEmpty(shell.originalDramaId)) {
                        shell.isDubSwitching = true;
                        shell.isReopening = true;
                        float playPos = shell.getPlayPosition();
                        shell.stopPlayback();
                        DramaPlayActivity.start(shell, shell.originalDramaId, "dub_switch", shell.launchSource, playPos, shell.launchExtras, false, null);
                        shell.finish();
                    }
                } else if ("dubbed".equals(selectedType) && !TextUtils.isEmpty(shell.dubbedDramaId)) {
                    shell.isDubSwitching = true;
                    shell.isReopening = true;
                    float playPos = shell.getPlayPosition();
                    shell.stopPlayback();
                    DramaPlayActivity.start(shell, shell.dubbedDramaId, "dub_switch", shell.launchSource, playPos, shell.launchExtras, false, null);
                    shell.finish();
                }
            }
        } else if(mode == 5){
            AppLogger logger = DramaPlayActivity.LOG;
            // This branch tests only the action value, not the result key, and it needs both the
            // pager adapter and the view pager to exist.
            if ("start_ep1".equals(bundle.getString("action")) && activity.pagerAdapter != null && activity.viewPager != null) {
                DramaPlayActivity shell = activity;
                int targetPagerIndex = shell.pagerAdapter.indexOfEpisode(1);
                if (targetPagerIndex < 0) {
                    int maxIndex = shell.pagerAdapter.items.size() - 1;
                    // When episode 1 is not in the adapter, Math.max(0, Math.min(0, maxIndex))
                    // always yields 0. With 5 items maxIndex is 4, min gives 0 and max gives 0;
                    // with no items maxIndex is -1, min gives -1 and max gives 0.
                    targetPagerIndex = Math.max(0, Math.min(0, maxIndex));
                }
                shell.viewPager.d(targetPagerIndex, false);
                // The title shows episode 1 whichever index was chosen above.
                shell.episodeTitle.setText(shell.getString(R.string.episode_index, Integer.valueOf(1)));
            }
        } else if(mode == 6) {
            AppLogger logger = DramaPlayActivity.LOG;
            if (s.equals("drama_details")) {
                // The favorite flag is overwritten from the result, with getBoolean giving false
                // when is_favorite is absent, and the icon then mirrors it.
                activity.isFavorite = bundle.getBoolean("is_favorite");
                DramaPlayActivity host = activity;
                ImageView favoriteIcon = host.favoriteIcon;
                int iconRes;
                if (host.isFavorite) {
                    iconRes = R.drawable.dr_icon_favorite_highlight;
                } else {
                    iconRes = R.drawable.dr_icon_favorite;
                }

                favoriteIcon.setImageResource(iconRes);
            }
        } else{
            AppLogger logger = DramaPlayActivity.LOG;
            if (s.equals("drama_exit_confirmation")) {
                DramaPlayActivity host = activity;
                String eventType = bundle.getString("event_type");
                if (eventType != null) {
                    switch (eventType) {
                        case "on_play_clicked":
                            host.dismissDialog("DramaExitConfirmationDialogFragment");
                            String dramaId = bundle.getString("selected_drama_id");
                            if (!TextUtils.isEmpty(dramaId)) {
                                host.playDrama(dramaId, "exit_recommendation");
                            }
                            break;
                        case "on_back_clicked":
                            host.dismissDialog("DramaExitConfirmationDialogFragment");
                            host.finish();
                            break;
                        case "on_continue_watching_clicked":
                            host.dismissDialog("DramaExitConfirmationDialogFragment");
                            // Continuing to watch takes back one counted exit, floored at 0 so
                            // exitCount never goes negative, before playback resumes.
                            host.exitCount = Math.max(0, host.exitCount - 1);
                            host.resumePlayback("continue_watching");
                            break;
                    }
                }
            }
            
        }
    }
}
