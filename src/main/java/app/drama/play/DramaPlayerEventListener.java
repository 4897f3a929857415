/*
 * Receives player session callbacks for DramaPlayActivity and turns them into UI updates, saved
 * positions, analytics and pager navigation. Almost every callback first checks isActiveSession,
 * so events from a player that no longer backs the active episode are dropped. The one exception
 * is onPaused, which records its first-frame key before that check. onProgress stores positions in
 * seconds in activity.savedPositions under sessionKey, and onFirstFrame reads them back when an
 * evicted session returns. onStop switches to the error view, which the retry button in
 * DramaPlayClickListener reverses, while onPlayingChanged either opens the end-of-drama
 * recommendation or moves to the next episode page.
 */
package app.drama.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.analytics.EventTracker;
import app.drama2.CarouselHighlightConfig;
import events.EventParams;
import flow.FlowContextHelper;
import app.drama.feed.DramaCompleteRecommendationDialogFragment;
import app.drama.feed.DramaPlayerFragment;
import app.content.model.ContentSummary;
import app.player.SessionListener;
import playback.PlaybackOrchestrator;
import app.remoteconfig.RemoteConfig;
import textutil.StringKeys;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.HashMap;

import you.drama.shorts.R;

public final class DramaPlayerEventListener implements SessionListener {

    /**
     * All state the callbacks read and write lives on this activity; the listener keeps none of
     * its own.
     */
    public final DramaPlayActivity activity;

    public DramaPlayerEventListener(DramaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPaused(ContentSummary episode) {
        // The key is added whether or not the session is active.
        activity.firstFrameKeys.add(activity.firstFrameKey(episode.getVersion(), episode.getCombinedId()));
        if (DramaPlayActivity.isActiveSession(activity, episode)) {
            DramaPlayActivity.LOG.debug(
                    "[player] preload first frame ep=" + episode.getVersion());
            // The page is found by the episode's number rather than by the pager's current item,
            // so it need not be the page on screen.
            DramaPlayerFragment fragment =
                    activity.pagerAdapter == null
                            ? null
                            : activity.fragmentAt(
                                    activity.pagerAdapter.indexOfEpisode(
                                            episode.getVersion()));
            if (fragment != null && fragment.playerView != null) {
                // thumbnailShown is set before onFirstFrameReady is called, in the same order
                // onFirstFrame uses.
                fragment.thumbnailShown = true;
                fragment.playerView.onFirstFrameReady();
            }
        }
    }

    @Override
    public final void onProgress(
            ContentSummary episode, int currentPositionMs, int durationMs) {
        if (DramaPlayActivity.isActiveSession(activity, episode)) {
            activity.onPlaybackActive();
            // Milliseconds become seconds and negatives clamp to 0, so 12345 ms is stored as
            // 12.345f. onFirstFrame seeks back to this value after an eviction.
            activity.savedPositions.put(
                    DramaPlayActivity.sessionKey(episode.getVersion(),
                            episode.getCombinedId()),
                    Math.max(0.0f, currentPositionMs / 1000.0f));
            // Fires on every progress tick inside the last five seconds. For example, duration
            // 60000 and position 55500 leave 4500 ms. A duration of 0 or less skips the check.
            if (durationMs > 0 && durationMs - currentPositionMs <= 5000) {
                DramaPlayActivity.onEpisodeNearEnd(activity, episode);
            }
            if (activity.viewPager != null) {
                // The bar updated is the one on the current page, found through the pager position
                // rather than through the episode.
                DramaPlayerFragment current =
                        activity.fragmentAt(activity.viewPager.getCurrentItem());
                if (current != null) {
                    SharedDramaPlayerView playerView = current.playerView;
                    // Leave the progress bar alone while the user is seeking
                    if (playerView != null && playerView.progressBar != null && !playerView.isUserSeeking) {
                        // Negative durations and positions are clamped to 0 before they reach the
                        // bar.
                        int max = Math.max(durationMs, 0);
                        playerView.progressBar.setMax(max);
                        playerView.progressBar.setProgress(Math.max(0, currentPositionMs));
                    }
                }
            }
        }
    }

    @Override
    public final void onStop(ContentSummary episode, int errorCode) {
        // Inactive sessions are logged at debug level and otherwise ignored; only the active
        // session logs an error.
        if (!DramaPlayActivity.isActiveSession(activity, episode)) {
            DramaPlayActivity.LOG.debug(
                    "[player] disconnect ignored by inactive session, dramaId="
                            + episode.getCombinedId()
                            + ", ep="
                            + episode.getVersion()
                            + ", source="
                            + episode.getSecondaryId()
                            + ", errorCode="
                            + errorCode
                            + ", expired="
                            + episode.isLocked());
            return;
        }
        DramaPlayActivity.LOG.error(
                "[player] disconnect active session, dramaId="
                        + episode.getCombinedId()
                        + ", ep="
                        + episode.getVersion()
                        + ", source="
                        + episode.getSecondaryId()
                        + ", errorCode="
                        + errorCode
                        + ", expired="
                        + episode.isLocked(),
                null);
        // Error code 1 only requests a new play URL with reason "play_url_expired". It shows no
        // error view and sends no failure events.
        if (errorCode == 1) {
            activity.refreshPlayUrl(episode, "play_url_expired");
        } else {
            // putInt takes the value first and the key second, unlike putString. The failure is
            // reported as stage "play_request", status "failed", reason "player_disconnect".
            EventParams failParams = new EventParams(25);
            failParams.putInt(errorCode, "error_code");
            activity.reportPlayStage(
                    "play_request",
                    "failed",
                    "player_disconnect",
                    episode.getCombinedId(),
                    episode.getVersion(),
                    failParams);
            EventTracker tracker = EventTracker.getInstance();
            EventParams errorParams = new EventParams(25);
            FlowContextHelper.apply(errorParams, activity.flowContext);
            errorParams.putString("drama_id", episode.getCombinedId());
            errorParams.putString("drama_source", episode.getSecondaryId());
            errorParams.putInt(episode.getVersion(), "number");
            errorParams.putString("error_msg", "disconnect");
            // The error code goes out as a string here, while the stage report above carries it as
            // an int.
            errorParams.putString("error_code", String.valueOf(errorCode));
            tracker.trackEvent("video_play_error", (HashMap) errorParams.values);
            // Recording the episode arms the retry branch in DramaPlayClickListener, which acts
            // only while this is not -1. The content view is then swapped for the error view.
            activity.errorEpisodeNumber = episode.getVersion();
            activity.contentView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFirstFrame(ContentSummary episode) {
        if (DramaPlayActivity.isActiveSession(activity, episode)) {
            // Added here as well, so the key exists even if onPaused never fired for this episode.
            activity.firstFrameKeys.add(activity.firstFrameKey(episode.getVersion(), episode.getCombinedId()));
            activity.onPlaybackActive();
            DramaPlayActivity.LOG.debug(
                    "[player] first frame ep=" + episode.getVersion());
            String dramaId = episode.getCombinedId();
            int episodeNumber = episode.getVersion();
            // Count each episode only once towards the watched total
            if (!TextUtils.isEmpty(dramaId) && episodeNumber > 0) {
                String watchedKey = StringKeys.join(episodeNumber, dramaId, ":");
                if (activity.watchedEpisodeKeys.add(watchedKey)) {
                    SharedPreferences preferences =
                            activity.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
                    // A missing preferences object counts as 0, so the first watched episode
                    // stores 1. The file is fetched twice, once to read and once to edit, and
                    // apply writes to disk asynchronously.
                    int count = (preferences == null ? 0 : preferences.getInt("watched_episodes_count", 0)) + 1;
                    SharedPreferences editPreferences =
                            activity.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor =
                            editPreferences == null ? null : editPreferences.edit();
                    if (editor != null) {
                        editor.putInt("watched_episodes_count", count);
                        editor.apply();
                    }
                }
            }
            if (activity.orchestrator != null) {
                PlaybackOrchestrator pm = activity.orchestrator;
                // The orchestrator is locked only around this debug log line.
                synchronized (pm) {
                    PlaybackOrchestrator.LOG.debug(
                            "[player] orchestrator firstFrame ep="
                                    + episode.getVersion());
                }
            }
            // Unlike onPaused, this targets the page currently shown.
            DramaPlayerFragment fragment =
                    activity.viewPager == null
                            ? null
                            : activity.fragmentAt(activity.viewPager.getCurrentItem());
            if (fragment != null && fragment.playerView != null) {
                fragment.thumbnailShown = true;
                fragment.playerView.onFirstFrameReady();
            }
            // The initial seek runs at most once per activity, and only when the current page
            // shows this same episode. A first frame from another page therefore does not use it
            // up.
            if (!activity.initialSeekDone && activity.viewPager != null) {
                int position = activity.viewPager.getCurrentItem();
                int currentEp =
                        activity.pagerAdapter == null
                                ? -1
                                : activity.pagerAdapter.episodeNumberAt(position);
                if (currentEp == episode.getVersion()) {
                    // A positive "seek_to" intent extra wins; otherwise pendingSeekSec, set by
                    // EpisodeSeekTask, is used. With seek_to 0 and pendingSeekSec 42.5, the player
                    // seeks to 42.5 s.
                    float seekTo =
                            activity.getIntent() != null
                                    ? activity.getIntent().getFloatExtra("seek_to", 0.0f)
                                    : 0.0f;
                    if (Float.compare(seekTo, 0.0f) <= 0) {
                        seekTo = activity.pendingSeekSec;
                    }
                    // If neither value is positive, or the controller is missing, initialSeekDone
                    // stays false and a later first frame gets another chance.
                    if (Float.compare(seekTo, 0.0f) > 0 && activity.playerController != null) {
                        DramaPlayActivity.LOG
                                .debug(
                                        "[player] initial seek after first frame,"
                                                + " ep="
                                                + episode.getVersion()
                                                + ", positionSec="
                                                + seekTo);
                        activity.playerController.player.seekTo(seekTo);
                        activity.initialSeekDone = true;
                        activity.pendingSeekSec = 0.0f;
                    }
                }
            }
            String filedKey =
                    DramaPlayActivity.sessionKey(episode.getVersion(), episode.getCombinedId());
            // Only the session marked as evicted is restored. The marker is cleared before the
            // saved value is checked, so a missing or zero position still clears it.
            if (TextUtils.equals(filedKey, activity.evictedSessionKey)) {
                Float cachedPosition = (Float) activity.savedPositions.get(filedKey);
                activity.evictedSessionKey = null;
                // Saved positions are already in seconds, as onProgress stored them, and are
                // passed to seekTo unchanged, like the initial seek above.
                if (cachedPosition != null && cachedPosition > 0.0f && activity.playerController != null) {
                    float seekPosition = cachedPosition;
                    activity.playerController.player.seekTo(seekPosition);
                    DramaPlayActivity.LOG
                            .debug(
                                    "[player] restore evicted session position, ep="
                                            + episode.getVersion()
                                            + ", pos="
                                            + cachedPosition);
                }
            }
            if (activity.launchTimeMs > 0L) {
                long firstFrameTime = activity.firstFrameTimeMs;
                int sign = firstFrameTime < 0L ? -1 : firstFrameTime == 0L ? 0 : 1;
            }
            if (activity.firstFrameTimeMs > 0L) {
                SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public final void onPlayingChanged(
            ContentSummary episode, boolean isPlaying) {
        // isPlaying is not read: any call for the active session sets playbackCompleted and is
        // handled as the end of the episode.
        if (DramaPlayActivity.isActiveSession(activity, episode)) {
            // The episode reached its end
            activity.playbackCompleted = true;
            DramaPlayActivity.onEpisodeNearEnd(activity, episode);
            // An episode number at or above drama.getRank() counts as the last one. With getRank()
            // 60, episode 60 opens the recommendation dialog while episode 59 advances the pager.
            if (activity.drama != null
                    && episode.getVersion()
                            >= activity.drama.getRank()) {
                // lastEpisodeEndTracked limits the event to one per activity, even if the last
                // episode ends repeatedly.
                if (!activity.lastEpisodeEndTracked) {
                    EventTracker tracker = EventTracker.getInstance();
                    EventParams params = new EventParams(25);
                    FlowContextHelper.apply(params, activity.flowContext);
                    params.putString("drama_id", episode.getCombinedId());
                    params.putString("source", activity.source);
                    params.putString("drama_source", episode.getSecondaryId());
                    tracker.trackEvent("last_episode_end", (HashMap) params.values);
                    activity.lastEpisodeEndTracked = true;
                }
                String thumbUrl = activity.thumbnailUrl;
                String dramaId = activity.dramaId;
                // The dialog gets the activity's stored thumbnail URL and drama id, not values
                // taken from the episode.
                Bundle bundle = new Bundle();
                bundle.putString("thumbnail_url", thumbUrl);
                bundle.putString("drama_id", dramaId);
                DramaCompleteRecommendationDialogFragment dialogFragment =
                        new DramaCompleteRecommendationDialogFragment();
                dialogFragment.setArguments(bundle);
                FragmentManager fm = activity.getSupportFragmentManager();
                // The dialog goes to R.id.top_container under its class name as tag.
                androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
                ft.d(
                        R.id.top_container,
                        dialogFragment,
                        "DramaCompleteRecommendationDialogFragment");
                ft.f(true);
                // Playback is stopped and the orchestrator's players are released only on this
                // last-episode path.
                activity.stopPlayback();
                if (activity.orchestrator != null) {
                    activity.orchestrator.releasePlayers();
                }
            } else if (activity.viewPager != null
                    && activity.pagerAdapter != null) {
                // The search starts one page after the current one and skips ad pages. With pages
                // [ep1, ad, ep2] and current page 0, it returns 2. With no later episode it
                // returns -1, and the pager stays put.
                int next =
                        activity.pagerAdapter.indexOfNextEpisode(
                                activity.viewPager.getCurrentItem() + 1);
                if (next >= 0) {
                    activity.viewPager.d(next, true);
                }
            }
        }
    }

    @Override
    public final void onError(ContentSummary episode, int times) {
        if (DramaPlayActivity.isActiveSession(activity, episode)) {
            DramaPlayActivity.LOG.debug(
                    "[player] onPlayLagging,"
                            + " dramaId="
                            + episode.getCombinedId()
                            + ", ep="
                            + episode.getVersion()
                            + ", source="
                            + episode.getSecondaryId()
                            + ", lagTimes="
                            + times
                            + ", collectEnabled="
                            + RemoteConfig.getInstance()
                                    .getBoolean(
                                            CarouselHighlightConfig
                                                    .getConfigServerName(),
                                            "EnableCollectLaggingStats",
                                            true));
            if (RemoteConfig.getInstance()
                    .getBoolean(
                            CarouselHighlightConfig
                                    .getConfigServerName(),
                            "EnableCollectLaggingStats", true)) {
                EventTracker tracker = EventTracker.getInstance();
                HashMap params = new HashMap<>();
                // times is sent as an int, and the episode number goes under "number".
                params.put("times", times);
                params.put("drama_id", episode.getCombinedId());
                params.put("drama_source", episode.getSecondaryId());
                params.put("number", episode.getVersion());
                tracker.trackEvent("play_lagging_v1", params);
            }
            // A toast appears on every third lag report, e.g. times 3, 6 and 9, and never on 1, 2,
            // 4 or 5.
            if (times >= 3 && times % 3 == 0) {
                SharedPreferences preferences =
                        activity.getSharedPreferences(
                                "th_drama_shorts_config",
                                Context.MODE_PRIVATE);
                // A "play_speed" above 1.0 gets the lower-speed hint. At 1.0 or below, or with no
                // stored value, the unstable-network message shows instead.
                float speed =
                        preferences == null
                                ? 1.0f
                                : preferences.getFloat("play_speed", 1.0f);
                if (speed > 1.0F) {
                    Toast.makeText(
                                    activity,
                                    R.string.try_lower_speed,
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(
                                    activity,
                                    R.string.unstable_network,
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
