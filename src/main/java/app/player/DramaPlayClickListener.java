/*
 * Handles taps on the player screen's controls, with one instance per kind, all bound to the same
 * DramaPlayActivity. Most kinds open a sheet or screen for the loaded drama and do nothing while
 * dramaInfo is null. DramaPlayFragmentResultListener handles the dub_selection and set_play_speed
 * results that match these sheets. The remaining kinds toggle the favorite state, show or hide the
 * controls, or retry after an error, based on the activity's current fields.
 */
package app.player;

import android.os.Bundle;
import android.view.View;

import androidx.datastore.preferences.protobuf.s1_2;
import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.presenters.DramaPlayPresenter;

import java.util.HashMap;

import app.analytics.EventTracker;
import app.core3.ThreadPools;
import contract.DramaPlayView;
import app.drama.feed.DramaPlayerFragment;
import app.drama.feed.DubSelectionFragment;
import app.drama.feed.PlaySpeedDialogFragment;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import com.facebook.applinks.a_2;
import app.drama.task.PlayFavoriteTask;
import you.drama.shorts.R;

public final class DramaPlayClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick. Kinds 0 to 7 have their own cases, and any other value is the
     * retry action.
     */
    public final int kind;
    public final DramaPlayActivity activity;

    public DramaPlayClickListener(DramaPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1: {
                ContentItem drama = this.activity.drama;
                if (drama != null) {
                    String dramaId = drama.getId();
                    // The episode number goes into the bundle as a string, next to the drama id,
                    // and the bundle is attached to the feedback parameters.
                    String episodeNumber = String.valueOf(this.activity.currentEpisode);
                    Bundle bundle = new Bundle();
                    bundle.putString("drama_id", dramaId);
                    bundle.putString("ep_number", episodeNumber);
                    FeedbackParam param = new FeedbackParam();
                    param.showRating = true;
                    param.rateText = this.activity.getString(R.string.rate_for_this_drama);
                    param.title = this.activity.getString(R.string.feedback_for_this_drama);
                    param.optional = true;
                    param.payload = bundle;
                    FeedbackActivity.start(this.activity, param);
                }
                break;
            }
            case 2: {
                ContentItem drama = this.activity.drama;
                if (drama != null) {
                    // The sheet starts on the version currently loaded, using the same original
                    // and dubbed values that the dub_selection result handler reads from
                    // selected_item.
                    String selectedItem = drama.hasChanged() ? "dubbed" : "original";
                    Bundle bundle = new Bundle();
                    DubSelectionFragment sheet = new DubSelectionFragment();
                    bundle.putString("initial_selected_item", selectedItem);
                    sheet.setArguments(bundle);
                    sheet.showDialog(this.activity, "DubSelectionBottomSheetFragment");
                }
                break;
            }
            case 3: {
                a_2 presenterHolder = this.activity.presenterDelegate;
                if (this.activity.drama != null) {
                    s1_2.u(this.activity.favoriteButton);
                    // The flag and icon flip before any background work, so the UI reacts at once.
                    // Only adds are logged as add_to_favorite. FavoriteTask gets 0 on the add path
                    // and 1 on the remove path, and is queued only while the presenter has a view.
                    boolean wasFavorite = this.activity.isFavorite;
                    this.activity.isFavorite = !wasFavorite;
                    this.activity.favoriteIcon.setImageResource(!wasFavorite ? R.drawable.dr_icon_favorite_highlight : R.drawable.dr_icon_favorite);
                    if (this.activity.isFavorite) {
                        EventTracker tracker = EventTracker.getInstance();
                        HashMap map = new HashMap<>();
                        map.put("drama_id", this.activity.drama.getId());
                        map.put("drama_source", this.activity.drama.getSource());
                        tracker.trackEvent("add_to_favorite", map);
                        DramaPlayPresenter presenter = (DramaPlayPresenter) presenterHolder.getPresenter();
                        String dramaId = this.activity.drama.getId();
                        DramaPlayView view = presenter.view;
                        if (view != null) {
                            PlayFavoriteTask task = new PlayFavoriteTask(presenter, view, dramaId, 0);
                            ThreadPools.mediumExecutor.execute(task);
                        }
                    } else {
                        DramaPlayPresenter presenter = (DramaPlayPresenter) presenterHolder.getPresenter();
                        String dramaId = this.activity.drama.getId();
                        DramaPlayView view = presenter.view;
                        if (view != null) {
                            PlayFavoriteTask task = new PlayFavoriteTask(presenter, view, dramaId, 1);
                            ThreadPools.mediumExecutor.execute(task);
                        }
                    }
                }
                break;
            }
            case 4: {
                ContentItem drama = this.activity.drama;
                if (drama != null) {
                    String dramaId = drama.getId();
                    this.activity.showDetailsSheet(this.activity.currentEpisode, dramaId);
                }
                break;
            }
            case 5:
                // Kinds 5 and 6 only set controlsHidden and leave it to updateImmersiveMode to
                // apply.
                this.activity.immersive = true;
                this.activity.updateImmersiveMode();
                break;
            case 6:
                this.activity.immersive = false;
                this.activity.updateImmersiveMode();
                break;
            case 7: {
                Bundle bundle = new Bundle();
                // The speed sheet gets an empty argument bundle. On set_play_speed, the result
                // listener reads the speed from PlaySpeedConfig rather than from the result
                // bundle.
                PlaySpeedDialogFragment sheet = new PlaySpeedDialogFragment();
                sheet.setArguments(bundle);
                sheet.showDialog(this.activity, "play_speed");
                break;
            }
            default:
                // Retry checks causes in order: a failed drama load reloads the drama, a pending
                // network error retries the network, and a set errorType retries the episode. With
                // none of these set, the tap does nothing.
                if (this.activity.drama == null) {
                    this.activity.loadDrama(true, true);
                } else if (this.activity.networkCallback != null) {
                    this.activity.retryNetwork(true);
                } else if (this.activity.failedEpisode != -1) {
                    // The error view is swapped for the loading view before retrying.
                    this.activity.contentLayout.setVisibility(View.VISIBLE);
                    this.activity.noConnectionLayout.setVisibility(View.GONE);
                    ViewPager2 pager = this.activity.pager;
                    ContentSummary episodeInfo = null;
                    DramaPlayerFragment current;
                    if (pager != null) {
                        current = this.activity.findFragment(pager.getCurrentItem());
                    } else {
                        current = null;
                    }
                    if (current != null) {
                        episodeInfo = current.currentEpisode;
                    }
                    // The episode is reloaded only if the cached page for the current pager item
                    // has an episodeInfo with a source. Otherwise playback is simply resumed.
                    if (episodeInfo != null && !episodeInfo.isEmpty()) {
                        this.activity.scheduleDispatchPlay(episodeInfo, "manual_retry");
                    } else {
                        this.activity.tryPlayCurrent("retry_after_error");
                    }
                }
                break;
        }
    }
}
