/*
 * Receives playback callbacks from the shared player on behalf of one ForYouPlayerFragment and
 * turns them into UI updates, analytics events and stored progress. Each callback first checks
 * isSameEpisode and returns if the event belongs to another episode. The fragment's active flag
 * links onStart and onFirstFrame, and its dataStale flag makes the near-end report fire once. When
 * playback ends, the listener opens the full player screen, reports the end, and marks the episode
 * finished in the local database. Playback errors are counted into lagging events and periodic
 * toasts.
 */
package app.drama.feed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.params.EventParams;
import app.drama2.CarouselHighlightConfig;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.deeplink.StartupDeepLinkEvents;
import app.deeplink.StartupDeepLinkManager;
import app.drama.EpisodeProgressRepository;
import adapter.bidmachine.AdAdapter;
import app.player.SessionListener;
import app.player.SharedPlayerController;
import app.remoteconfig.RemoteConfig;
import app.analytics.EventTracker;
import com.welvelix.common.activity.ThinkActivity;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.HashMap;

import you.drama.shorts.R;

public final class ForYouPlayerListener implements SessionListener
{
    /**
     * Every callback reads and changes state on this fragment: its player view, flags, callback
     * and playback controller.
     */
    public final ForYouPlayerFragment fragment;

    public ForYouPlayerListener(final ForYouPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(final ContentSummary playingItem, final int n, final int n2) {
        final ForYouPlayerFragment fragment = this.fragment;
        final boolean sameEpisode = ForYouPlayerFragment.isSameEpisode(fragment, playingItem);
        if (!sameEpisode) {
            return;
        }
        final SharedDramaPlayerView playerView = fragment.playerView;
        if (playerView == null) {
            return;
        }
        // The bar is not updated while the user is dragging, so a progress tick cannot move the
        // thumb away from the finger. Negative values are clamped to 0.
        if (playerView.progressBar != null && !playerView.dragging) {
            final int max = Math.max(n2, 0);
            playerView.progressBar.setMax(max);
            playerView.progressBar.setProgress(Math.max(0, n));
        }
        // Runs on every tick, so the player is paused soon after the fragment becomes hidden, even
        // mid-episode.
        fragment.pauseWhenHidden();
        // Report once when playback is within 5 seconds of the end
        if (fragment.dataStale || n2 <= 0 || n2 - n > 5000 || !fragment.checkPlaybackAllowed("near_end")) {
            return;
        }
        // The flag is set before the report, so later ticks return at the first check. For
        // example, with n2 = 60000 and n = 55500, 4500 remains, which is at most 5000, so the
        // report is sent. checkPlaybackAllowed is only evaluated once the earlier conditions pass.
        fragment.dataStale = true;
        final AdAdapter callback = fragment.callback;
        if (callback != null) {
            // The adapter's tracker and host are cast to the parent feed fragment and the drama
            // item that reportPlayEnd needs.
            ViewPagerForYouFragment.reportPlayEnd((ViewPagerForYouFragment)callback.tracker, (ContentItem)callback.host, playingItem);
        }
    }

    @Override
    public final void onStart(final ContentSummary contentSummary) {
        final ForYouPlayerFragment fragment = this.fragment;
        final boolean sameEpisode = ForYouPlayerFragment.isSameEpisode(fragment, contentSummary);
        if (!sameEpisode) {
            return;
        }
        // The loading indicator is shown only before the first frame; onFirstFrame sets active, so
        // a later start on a visible video does not flash the spinner.
        if (fragment.active) {
            return;
        }
        final SharedDramaPlayerView playerView = fragment.playerView;
        if (playerView == null) {
            return;
        }
        playerView.setLoadingVisible(true);
    }

    @Override
    public final void onStop(final ContentSummary contentSummary, final int n) {
        final ForYouPlayerFragment fragment = this.fragment;
        final boolean sameEpisode = ForYouPlayerFragment.isSameEpisode(fragment, contentSummary);
        if (!sameEpisode) {
            return;
        }
        // refreshExpiredData is only tried when n is 1. If it succeeds, the method returns and
        // leaves the loading state alone. Otherwise the spinner is hidden, the play button is
        // shown and the adapter gets an error callback.
        if (n == 1 && fragment.refreshExpiredData("play_url_expired")) {
            return;
        }
        final SharedDramaPlayerView playerView = fragment.playerView;
        if (playerView != null) {
            playerView.setLoadingVisible(false);
            fragment.playerView.setPlayBtnVisible(true);
        }
        final AdAdapter callback = fragment.callback;
        if (callback != null) {
            callback.onVideoError(contentSummary);
        }
    }

    @Override
    public final void onFirstFrame(final ContentSummary contentSummary) {
        final ForYouPlayerFragment fragment = this.fragment;
        final boolean sameEpisode = ForYouPlayerFragment.isSameEpisode(fragment, contentSummary);
        if (!sameEpisode) {
            return;
        }
        final SharedDramaPlayerView playerView = fragment.playerView;
        if (playerView == null) {
            return;
        }
        // Set before anything else can return, so later onStart calls skip the loading indicator.
        fragment.active = true;
        // A positive promptProgress is applied as the player volume once and then reset to 0. If
        // the controller is null, the value stays pending.
        if (fragment.promptProgress > 0.0f) {
            final SharedPlayerController playbackController = fragment.playbackController;
            if (playbackController != null) {
                playbackController.player.setVolume(fragment.promptProgress);
                fragment.promptProgress = 0.0f;
            }
        }
        fragment.checkPlaybackAllowed("first_frame");
        fragment.playerView.onFirstFrame();
        final Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof ViewPagerForYouFragment) {
            final ViewPagerForYouFragment viewPagerForYouFragment = (ViewPagerForYouFragment)parentFragment;
            // viewReady decides which of the content container and the exit-immersive button is
            // shown; exactly one of them is visible after this.
            if (viewPagerForYouFragment.viewReady) {
                fragment.contentContainer.setVisibility(View.GONE);
                fragment.exitImmersiveButton.setVisibility(View.VISIBLE);
            }
            else {
                fragment.contentContainer.setVisibility(View.VISIBLE);
                fragment.exitImmersiveButton.setVisibility(View.GONE);
            }
            viewPagerForYouFragment.showLoading();
            final AppLogger log = ForYouPlayerFragment.LOG;
            final StringBuilder sb = new StringBuilder("onReceiveFirstFrame, dramaId: ");
            sb.append(fragment.dramaId);
            sb.append(", name: ");
            sb.append(contentSummary.getSlug());
            sb.append(", is active: ");
            sb.append(viewPagerForYouFragment.isParentSelected());
            sb.append(", isPaused: ");
            sb.append(viewPagerForYouFragment.isAutoplayBlocked());
            sb.append(", is selected: ");
            sb.append(viewPagerForYouFragment.isCurrentDrama(fragment.dramaId));
            log.debug(sb.toString());
            // The first frame arrives even for pages that should not play. If the parent page is
            // not selected, autoplay is blocked, or this drama is not current, playback is paused
            // and the play button hidden.
            if (!viewPagerForYouFragment.isParentSelected() || viewPagerForYouFragment.isAutoplayBlocked() || !viewPagerForYouFragment.isCurrentDrama(fragment.dramaId)) {
                fragment.pausePlayback();
                fragment.playerView.setPlayBtnVisible(false);
            }
        }
        // Covers a first frame that arrives while the hosting activity is paused, such as after
        // the app is backgrounded.
        if (fragment.getActivity() instanceof ThinkActivity && ((ThinkActivity)fragment.getActivity()).paused) {
            ForYouPlayerFragment.LOG.debug("Activity paused, pause video");
            fragment.pausePlayback();
        }
        fragment.pauseWhenHidden();
    }

    @Override
    public final void onPlayingChanged(final ContentSummary contentSummary, final boolean b) {
        final ForYouPlayerFragment fragment = this.fragment;
        final boolean sameEpisode = ForYouPlayerFragment.isSameEpisode(fragment, contentSummary);
        if (!sameEpisode) {
            return;
        }
        // The callback is treated as end of playback; nothing happens unless the fragment allows
        // the "play_end" step.
        final boolean checkPlaybackAllowed = fragment.checkPlaybackAllowed("play_end");
        if (!checkPlaybackAllowed) {
            return;
        }
        ForYouPlayerFragment.LOG.debug("onPlayEnd, hasDisconnected: " + b);
        final AdAdapter callback = fragment.callback;
        if (callback != null) {
            final ViewPagerForYouFragment viewPagerForYouFragment = (ViewPagerForYouFragment)callback.tracker;
            final Context context = viewPagerForYouFragment.requireContext();
            final ContentItem contentItem = (ContentItem)callback.host;
            // A pending startup route for "play_selected" is dropped before the player screen is
            // opened, so it is not replayed later.
            StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected");
            final Intent intent = new Intent(context, DramaPlayActivity.class);
            intent.putExtra("drama_id", contentItem.getId());
            intent.putExtra("source", "for_you");
            intent.putExtra("play_next", true);
            if (!(context instanceof Activity)) {
                // startActivity requires FLAG_ACTIVITY_NEW_TASK from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The full player is opened with play_next set and for_you as the source, then the end
            // is reported for the same item.
            context.startActivity(intent);
            ViewPagerForYouFragment.reportPlayEnd(viewPagerForYouFragment, contentItem, contentSummary);
            // Fires only when the episode number equals the item's rank. preloadedKeys.add returns
            // false for a drama id already in the set, so the event is sent once per drama id.
            if (contentSummary.getVersion() == contentItem.getRank() && viewPagerForYouFragment.preloadedKeys.add(contentItem.getId())) {
                final EventTracker instance = EventTracker.getInstance();
                final EventParams eventParams = new EventParams(25);
                StartupDeepLinkEvents.addFlowParams(eventParams, null);
                eventParams.put("drama_id", contentItem.getId());
                eventParams.put("drama_source", contentSummary.getSecondaryId());
                eventParams.put("source", "for_you");
                instance.trackEvent("last_episode_end", (HashMap)eventParams.params);
            }
            // Mark the episode as finished, inserting a row if none exists yet
            final EpisodeProgressRepository repository = EpisodeProgressRepository.getInstance(viewPagerForYouFragment.requireContext());
            final String[] whereArgs = new String[2];
            final String dramaId = whereArgs[0] = contentItem.getId();
            final int episode = contentSummary.getVersion();
            final SQLiteDatabase writableDatabase = repository.dao.dbHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("finished", Integer.valueOf(1));
            values.put("episode_progress", Integer.valueOf(0));
            whereArgs[1] = String.valueOf(episode);
            // whereArgs holds the drama id and the episode number. For drama d1 episode 12, the
            // update matches drama_id = d1 AND play_progress = 12. If no row changes, a row is
            // inserted with play_progress 12, finished 1 and episode_progress 0.
            if (writableDatabase.update("episode_progress", values, "drama_id = ? AND play_progress = ?", whereArgs) == 0) {
                values.put("drama_id", dramaId);
                values.put("play_progress", Integer.valueOf(episode));
                writableDatabase.insert("episode_progress", null, values);
            }
            ViewPagerForYouFragment.LOG.debug("ViewPagerForYouFragment > finish > video play finished, drama name: " + contentItem.getName());
        }
    }

    @Override
    public final void onError(final ContentSummary contentSummary, final int n) {
        final ForYouPlayerFragment fragment = this.fragment;
        final boolean sameEpisode = ForYouPlayerFragment.isSameEpisode(fragment, contentSummary);
        if (!sameEpisode) {
            return;
        }
        // The remote switch defaults to true, so lagging events are sent unless the config turns
        // them off.
        if (RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "EnableCollectLaggingStats", true)) {
            final EventTracker instance = EventTracker.getInstance();
            final EventParams eventParams = new EventParams(25);
            StartupDeepLinkEvents.addFlowParams(eventParams, null);
            // n is the running lag count and is sent as "times" together with the episode number.
            eventParams.putInt(n, "times");
            eventParams.put("drama_id", contentSummary.getPrimaryId());
            eventParams.put("drama_source", contentSummary.getSecondaryId());
            eventParams.putInt(fragment.episodeNumber, "number");
            instance.trackEvent("play_lagging_v1", (HashMap)eventParams.params);
        }
        // A toast is shown only on every third lag: n = 3, 6, 9 show one, while n = 4 or 5 do not.
        // Above normal speed, the toast suggests a lower speed instead of warning about the
        // network.
        if (n >= 3 && n % 3 == 0) {
            if (fragment.playSpeed > 1.0f) {
                Toast.makeText(fragment.getContext(), R.string.try_lower_speed, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(fragment.getContext(), R.string.unstable_network, Toast.LENGTH_SHORT).show();
        }
    }
}
