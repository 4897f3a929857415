/*
 * Dispatches taps on the drama player's buttons by an action code fixed at construction: back (0),
 * feedback (1), dub selection (2), favorite toggle (3), comments (4), previous/next navigation (5,
 * 6), and play speed (7). Any other code means retry after a playback error. Every branch reads
 * its state straight off DramaPlayActivity, and branches 1 to 4 do nothing until activity.drama is
 * set. The retry branch undoes the error screen shown by DramaPlayerEventListener.onStop and acts
 * only while errorEpisodeNumber is not -1.
 */
package app.drama.play;

import android.os.Bundle;
import android.view.View;

import app.analytics.EventTracker;
import contract.PlayView;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama.feed.DramaPlayerFragment;
import app.drama.feed.DubSelectionFragment;
import app.drama.feed.PlaySpeedDialogFragment;
import app.content.model.ContentSummary;
import app.drama.task.PlayFavoriteTask;
import util.ViewUtils;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.presenters.DramaPlayPresenter;

import java.util.HashMap;

import you.drama.shorts.R;

/** Click listener for player buttons. Switches on {@link #action}. */
public final class DramaPlayClickListener implements View.OnClickListener {
    /**
     * Each button gets its own listener instance, and this value selects the switch branch in
     * onClick.
     */
    public final int action;
    public final DramaPlayActivity activity;

    public DramaPlayClickListener(DramaPlayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AppLogger unused = DramaPlayActivity.LOG;
                // Goes through the dispatcher so any registered back callbacks run before the
                // default back behavior.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                if (activity.drama != null) {
                    String dramaId = activity.drama.getId();
                    // The episode number travels as a string under "ep_number" in the feedback
                    // payload, next to the drama id.
                    String firstDrama = String.valueOf(activity.currentEpisodeNumber);
                    Bundle bundle = new Bundle();
                    bundle.putString("drama_id", dramaId);
                    bundle.putString("ep_number", firstDrama);
                    FeedbackParam feedbackParam = new FeedbackParam();
                    feedbackParam.showRating = true;
                    feedbackParam.rateText = activity.getString(R.string.rate_for_this_drama);
                    feedbackParam.title = activity.getString(R.string.feedback_for_this_drama);
                    feedbackParam.optional = true;
                    feedbackParam.payload = bundle;
                    FeedbackActivity.start(activity, feedbackParam);
                }
                return;
            case 2:
                if (activity.drama != null) {
                    // Preselect the dubbed or the original track
                    String selected =
                            activity.drama.hasChanged()
                                    ? "dubbed"
                                    : "original";
                    Bundle args = new Bundle();
                    DubSelectionFragment fragment = new DubSelectionFragment();
                    args.putString("initial_selected_item", selected);
                    fragment.setArguments(args);
                    fragment.showDialog(activity, "DubSelectionBottomSheetFragment");
                }
                return;
            case 3:
                AppLogger unused2 = DramaPlayActivity.LOG;
                com.facebook.applinks.a_2 playPresenter = activity.presenterDelegate;
                if (activity.drama != null) {
                    ViewUtils.animateClick(activity.favoriteButton);
                    // The flag and icon flip immediately, before any background work. The button
                    // shows the new state even when the presenter's view is null and no task is
                    // queued.
                    activity.isFavorite = !activity.isFavorite;
                    activity.favoriteButton.setImageResource(
                            activity.isFavorite
                                    ? R.drawable.dr_icon_favorite_highlight
                                    : R.drawable.dr_icon_favorite);
                    // Mode 0 adds the drama to favorites, mode 1 removes it
                    if (activity.isFavorite) {
                        // Only adding is tracked; removing a favorite sends no analytics event.
                        EventTracker tracker = EventTracker.getInstance();
                        HashMap params = new HashMap<>();
                        params.put("drama_id", activity.drama.getId());
                        params.put("drama_source", activity.drama.getSlug());
                        tracker.trackEvent("add_to_favorite", params);
                        String dramaId = activity.drama.getId();
                        // The value from presenterDelegate is cast to DramaPlayPresenter, so any
                        // other type would throw a ClassCastException here.
                        DramaPlayPresenter presenter = (DramaPlayPresenter) playPresenter.H();
                        PlayView view = (PlayView) presenter.view;
                        if (view != null) {
                            PlayFavoriteTask task = new PlayFavoriteTask(presenter, view, dramaId, 0);
                            // The favorite request runs on the medium thread pool, off the UI
                            // thread.
                            ThreadPools.mediumExecutor.execute(task);
                        }
                    } else {
                        String dramaId = activity.drama.getId();
                        DramaPlayPresenter presenter = (DramaPlayPresenter) playPresenter.H();
                        PlayView view = (PlayView) presenter.view;
                        if (view != null) {
                            PlayFavoriteTask task = new PlayFavoriteTask(presenter, view, dramaId, 1);
                            ThreadPools.mediumExecutor.execute(task);
                        }
                    }
                }
                return;
            case 4:
                if (activity.drama != null) {
                    String id = activity.drama.getId();
                    activity.openComments(activity.currentEpisodeNumber, id);
                }
                return;
            case 5:
                // Cases 5 and 6 differ only in the direction flag that refreshNavigation reads.
                activity.navigatePrevious = true;
                activity.refreshNavigation();
                return;
            case 6:
                activity.navigatePrevious = false;
                activity.refreshNavigation();
                return;
            case 7:
                AppLogger unused3 = DramaPlayActivity.LOG;
                Bundle bundle = new Bundle();
                PlaySpeedDialogFragment dialogFragment = new PlaySpeedDialogFragment();
                // The arguments bundle is empty, and the dialog is shown under the tag
                // "play_speed".
                dialogFragment.setArguments(bundle);
                dialogFragment.showDialog(activity, "play_speed");
                return;
            default:
                // -1 means no failed episode is recorded. onStop in DramaPlayerEventListener sets
                // this to the failing episode number, and this branch does not reset it.
                if (activity.errorEpisodeNumber != -1) {
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.errorView.setVisibility(View.GONE);
                    // Without a pager, or when fragmentAt returns null, current stays null and the
                    // generic retry path runs.
                    DramaPlayerFragment fragment =
                            activity.viewPager != null
                                    ? activity.fragmentAt(activity.viewPager.getCurrentItem())
                                    : null;
                    ContentSummary current = fragment != null ? fragment.currentEpisode : null;
                    // A locked episode gets a fresh play URL request with reason "manual_retry".
                    // Otherwise playback is retried with reason "retry_after_error".
                    if (current != null && current.isLocked()) {
                        activity.refreshPlayUrl(current, "manual_retry");
                    } else {
                        activity.retryPlay("retry_after_error");
                    }
                }
        }
    }
}
