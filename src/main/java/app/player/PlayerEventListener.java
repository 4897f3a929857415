/*
 * Turns playback callbacks into changes on DramaPlayActivity's shared state, its pager and the
 * current fragment's player view. Each callback first checks isCurrentDrama, so events from other
 * sessions drop out early. Disconnect, first-frame and progress callbacks coordinate through
 * networkRetryPending, networkBlocked, playingEpisode, positionMs and retryRefreshed to recover
 * from a lost connection and resume where playback stopped. First-frame also applies a pending
 * seek once and counts each newly watched episode. Completion either advances the pager or shows
 * the end-of-drama recommendation and stops the scheduler.
 */
package app.player;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.EventTracker;
import app.content.model.ContentSummary;
import app.drama.feed.DramaPlayerFragment;
import app.drama2.CarouselHighlightConfig;
import app.drama2.TelteRelConfig;
import app.deeplink.DeepLinkTracker;
import app.dispatch2.StringBuilders;
import app.drama.list.DramaCompleteRecommendationFragment;
import app.params.EventParams;
import app.remoteconfig.RemoteConfig;
import playback.PlaybackOrchestrator;
import prefs.PrefsStore;
import app.core3.AppLogger;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.HashMap;

import you.drama.shorts.R;

public final class PlayerEventListener implements SessionListener {
    public final DramaPlayActivity activity;

    public PlayerEventListener(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onPaused(ContentSummary episodeBase) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        // The frame key is recorded before the drama check, so observedFrames can also hold
        // preloaded episodes of other dramas. Only the player-view update below is limited to the
        // current drama.
        dramaPlayActivity.observedFrames.add(dramaPlayActivity.frameKey(episodeBase.getVersion(), episodeBase.getCombinedId()));
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            AppLogger logger = DramaPlayActivity.logger;
            logger.debug("[player] preload first frame ep=" + episodeBase.getVersion());
            int episode = episodeBase.getVersion();
            DramaPagerAdapter dramaPagerAdapter = dramaPlayActivity.pagerAdapter;
            // The episode number is mapped to its own pager index, because a preloaded episode
            // need not be the page on screen. A missing adapter, fragment or player view skips the
            // update.
            DramaPlayerFragment fragment = dramaPagerAdapter == null ? null : dramaPlayActivity.findFragment(dramaPagerAdapter.findEpisodeIndex(episode));
            if (fragment != null) {
                SharedDramaPlayerView playerView = fragment.playerView;
                if (playerView != null) {
                    fragment.thumbnailShown = true;
                    playerView.onFirstFrame();
                }
            }
        }
    }

    @Override
    public final void onProgress(ContentSummary episodeBase, int position, int duration) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            // Hides the no-connection layout only after playback moves past the position saved at
            // disconnect. All four conditions must hold. Resetting playingEpisode to -1 keeps this
            // from firing again.
            if (dramaPlayActivity.networkRetryPending && dramaPlayActivity.networkBlocked && dramaPlayActivity.failedEpisode == episodeBase.getVersion() && position > dramaPlayActivity.positionMs) {
                dramaPlayActivity.failedEpisode = -1;
                dramaPlayActivity.noConnectionLayout.setVisibility(View.GONE);
                dramaPlayActivity.releaseSession();
            }
            dramaPlayActivity.checkTargetFrame();
            // Progress is stored per episode key in seconds, so position 12345 ms becomes 12.345f
            // and a negative position becomes 0. onFirstFrame reads these values back when
            // resuming an evicted session.
            dramaPlayActivity.progressByKey.put(DramaPlayActivity.episodeKey(episodeBase.getVersion(), episodeBase.getCombinedId()), Math.max(0.0f, position / 1000.0f));
            // Counts as ended within five seconds of the end: duration 60000 with position 55500
            // leaves 4500. This branch is reached on every tick in that window and again from
            // onComplete.
            if (duration > 0 && duration - position <= 5000) {
                DramaPlayActivity.reportPlayEnd(dramaPlayActivity, episodeBase);
            }
            ViewPager2 viewPager2 = dramaPlayActivity.pager;
            if (viewPager2 != null) {
                DramaPlayerFragment fragment = dramaPlayActivity.findFragment(viewPager2.getCurrentItem());
                if (fragment != null) {
                    SharedDramaPlayerView playerView = fragment.playerView;
                    // The bar is not moved while the user is seeking, so a drag is not overwritten
                    // by playback ticks. Negative values are clamped to 0.
                    if (playerView != null && playerView.progressBar != null && !playerView.dragging) {
                        int max = Math.max(duration, 0);
                        playerView.progressBar.setMax(max);
                        playerView.progressBar.setProgress(Math.max(0, position));
                    }
                }
            }
        }
    }

    @Override
    public final void onStop(ContentSummary episodeBase, int errorCode) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        // Disconnects from other sessions are only logged; nothing is reported and the UI is
        // untouched.
        if (!dramaPlayActivity.isCurrentDrama(episodeBase)) {
            AppLogger logger2 = DramaPlayActivity.logger;
            logger2.debug("[player] disconnect ignored by inactive session, dramaId=" + episodeBase.getCombinedId() + ", ep="
                    + episodeBase.getVersion() + ", source=" + episodeBase.getSecondaryId() + ", errorCode=" + errorCode
                    + ", expired=" + episodeBase.isLocked());
            return;
        }
        AppLogger logger3 = DramaPlayActivity.logger;
        logger3.error("[player] disconnect active session, dramaId=" + episodeBase.getCombinedId() + ", ep="
                + episodeBase.getVersion() + ", source=" + episodeBase.getSecondaryId() + ", errorCode=" + errorCode
                + ", expired=" + episodeBase.isLocked(), null);
        // Code 1 goes to refreshExpiredData with the play_url_expired reason. It skips the error
        // report, the retry handling and the layout switch below.
        if (errorCode == 1) {
            dramaPlayActivity.refreshExpiredData(episodeBase, "play_url_expired");
            return;
        }
        String dramaId = episodeBase.getCombinedId();
        int episode = episodeBase.getVersion();
        EventParams errorParams = new EventParams(4);
        errorParams.putInt(errorCode, "error_code");
        // The failed play_request stage is logged only when a startup trace exists.
        if (dramaPlayActivity.startupTrace != null) {
            AppLogger logger4 = DeepLinkTracker.logger;
            DeepLinkTracker.logStageWithParams(dramaPlayActivity.startupTrace, "play_request", "failed", "player_disconnect", "DramaPlayActivity", dramaId, episode, errorParams);
        }
        EventTracker reporter = EventTracker.getInstance();
        EventParams params = new EventParams(4);
        DeepLinkTracker.addFlowParams(params, dramaPlayActivity.startupTrace);
        params.putString("drama_id", episodeBase.getCombinedId());
        params.putString("drama_source", episodeBase.getSecondaryId());
        params.putInt(episodeBase.getVersion(), "number");
        params.putString("error_msg", "disconnect");
        params.putString("error_code", String.valueOf(errorCode));
        reporter.trackEvent("video_play_error", (HashMap) params.values);
        // Code 3 keeps the session and waits for the network: both retry flags are cleared and the
        // position is saved. Any other code releases the session instead.
        if (errorCode == 3) {
            dramaPlayActivity.networkRetryPending = false;
            dramaPlayActivity.networkBlocked = false;
            if (!dramaPlayActivity.retryRefreshed) {
                // Skipped when retryRefreshed is set, so a position saved by an earlier disconnect
                // is kept. The player position times 1000, for example 12.5 to 12500, is later
                // divided by 1000 again in onFirstFrame.
                dramaPlayActivity.positionMs = Math.round(dramaPlayActivity.playerController.player.getCurrentPosition() * 1000.0f);
            }
            // The null check keeps repeated disconnects from registering more than one callback,
            // which runs on mainHandler.
            if (dramaPlayActivity.networkCallback == null) {
                dramaPlayActivity.networkCallback = new NetworkRetryCallback(dramaPlayActivity, 0);
                dramaPlayActivity.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(dramaPlayActivity.networkCallback, dramaPlayActivity.mainHandler);
            }
        } else {
            dramaPlayActivity.releaseSession();
        }
        // Records the failed episode for onFirstFrame and onProgress to match against. Both
        // branches hide the content (View.GONE) and show the no-connection layout (View.VISIBLE).
        dramaPlayActivity.failedEpisode = episodeBase.getVersion();
        dramaPlayActivity.contentLayout.setVisibility(View.GONE);
        dramaPlayActivity.noConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFirstFrame(ContentSummary episodeBase) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        AppLogger logger = DramaPlayActivity.logger;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            // A first frame of the failed episode during a pending retry sets networkBlocked,
            // which onProgress needs before it hides the overlay.
            if (dramaPlayActivity.networkRetryPending && dramaPlayActivity.failedEpisode == episodeBase.getVersion()) {
                dramaPlayActivity.networkBlocked = true;
            }
            dramaPlayActivity.observedFrames.add(dramaPlayActivity.frameKey(episodeBase.getVersion(), episodeBase.getCombinedId()));
            dramaPlayActivity.checkTargetFrame();
            AppLogger logger2 = DramaPlayActivity.logger;
            logger2.debug("[player] first frame ep=" + episodeBase.getVersion());
            String dramaId = episodeBase.getCombinedId();
            if (!TextUtils.isEmpty(dramaId) && episodeBase.getVersion() > 0) {
                String episodeKey = StringBuilders.join(episodeBase.getVersion(), dramaId, ":");
                // readyKeys.add returns false for a key already present, so the stored
                // watched_episodes_count, starting from 0, rises at most once per episode key held
                // in readyKeys.
                if (dramaPlayActivity.readyKeys.add(episodeKey)) {
                    PrefsStore configValueReader = TelteRelConfig.CONFIG;
                    configValueReader.putInt(dramaPlayActivity, configValueReader.getInt(dramaPlayActivity, 0, "watched_episodes_count") + 1, "watched_episodes_count");
                }
            }
            PlaybackOrchestrator scheduler = dramaPlayActivity.playbackScheduler;
            if (scheduler != null) {
                synchronized (scheduler) {
                    PlaybackOrchestrator.LOG.debug("[player] orchestrator firstFrame ep=" + episodeBase.getVersion());
                }
            }
            ViewPager2 currentPager = dramaPlayActivity.pager;
            if (currentPager != null) {
                DramaPlayerFragment fragment = dramaPlayActivity.findFragment(currentPager.getCurrentItem());
                if (fragment != null) {
                    SharedDramaPlayerView playerView = fragment.playerView;
                    if (playerView != null) {
                        fragment.thumbnailShown = true;
                        playerView.onFirstFrame();
                    }
                }
            }
            // The initial seek runs once. A positive seek_to extra in the intent wins; otherwise
            // seekPosition from the progress tasks is used. progressRestored blocks later frames,
            // and seekPosition is cleared after use.
            if (!dramaPlayActivity.progressRestored) {
                ViewPager2 viewPager2 = dramaPlayActivity.pager;
                if (viewPager2 != null) {
                    int currentItem = viewPager2.getCurrentItem();
                    DramaPagerAdapter dramaPagerAdapter = dramaPlayActivity.pagerAdapter;
                    // Only the page on screen qualifies, so a preloaded neighbour's first frame
                    // does not use up the saved position. A missing adapter yields -1, which never
                    // matches a positive episode.
                    if ((dramaPagerAdapter != null ? dramaPagerAdapter.getEpisodeNumber(currentItem) : -1) == episodeBase.getVersion()) {
                        float startPosition = dramaPlayActivity.getIntent() != null ? dramaPlayActivity.getIntent().getFloatExtra("seek_to", 0.0f) : 0.0f;
                        if (Float.compare(startPosition, 0.0f) <= 0) {
                            startPosition = dramaPlayActivity.seekPosition;
                        }
                        if (Float.compare(startPosition, 0.0f) > 0 && dramaPlayActivity.playerController != null) {
                            logger2.debug("[player] initial seek after first frame, ep=" + episodeBase.getVersion() + ", positionSec=" + startPosition);
                            dramaPlayActivity.playerController.player.setPlaybackRate(startPosition);
                            dramaPlayActivity.progressRestored = true;
                            dramaPlayActivity.seekPosition = 0.0f;
                        }
                    }
                }
            }
            String sessionKey = DramaPlayActivity.episodeKey(episodeBase.getVersion(), episodeBase.getCombinedId());
            // resumeKey is cleared on the first matching frame whether or not a position was
            // stored, so the restore is tried only once.
            if (TextUtils.equals(sessionKey, dramaPlayActivity.resumeKey)) {
                Float savedPosition = dramaPlayActivity.progressByKey.get(sessionKey);
                dramaPlayActivity.resumeKey = null;
                if (savedPosition != null && savedPosition.floatValue() > 0.0f && dramaPlayActivity.playerController != null) {
                    dramaPlayActivity.playerController.player.setPlaybackRate(savedPosition.floatValue());
                    logger2.debug("[player] restore evicted session position, ep=" + episodeBase.getVersion() + ", pos=" + savedPosition);
                }
            }
            // After a refresh during a pending retry, playback returns to the position saved at
            // disconnect, converted back to seconds. The flag is cleared so this happens once.
            if (dramaPlayActivity.retryRefreshed && dramaPlayActivity.networkRetryPending) {
                dramaPlayActivity.retryRefreshed = false;
                dramaPlayActivity.playerController.player.setPlaybackRate(dramaPlayActivity.positionMs / 1000.0f);
            }
            if (dramaPlayActivity.lastPrepareTime > 0L) {
                long playRequestTime = dramaPlayActivity.lastPlayRequestTime;
                int sign = playRequestTime < 0L ? -1 : playRequestTime == 0L ? 0 : 1;
            }
            if (dramaPlayActivity.lastPlayRequestTime > 0L) {
                SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public final void onPlayingChanged(ContentSummary episodeBase, boolean completed) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            // Set before the last-episode check so it holds on both paths.
            dramaPlayActivity.sessionReady = true;
            DramaPlayActivity.reportPlayEnd(dramaPlayActivity, episodeBase);
            // An episode number at or above getRank (the episode count) counts as the last episode. The
            // recommendation is shown over the player, the blur is applied and the scheduler
            // stops, instead of the pager advancing.
            if (dramaPlayActivity.drama != null && episodeBase.getVersion() >= dramaPlayActivity.drama.getRank()) {
                // last_episode_end is reported only while resumeLocked is false. Setting the flag
                // keeps a repeated completion from reporting it again.
                if (!dramaPlayActivity.resumeLocked) {
                    EventTracker reporter = EventTracker.getInstance();
                    EventParams params = new EventParams(4);
                    DeepLinkTracker.addFlowParams(params, dramaPlayActivity.startupTrace);
                    params.putString("drama_id", episodeBase.getCombinedId());
                    params.putString("source", dramaPlayActivity.entrySource);
                    params.putString("drama_source", episodeBase.getSecondaryId());
                    reporter.trackEvent("last_episode_end", (HashMap) params.values);
                    dramaPlayActivity.resumeLocked = true;
                }
                String coverUrl = dramaPlayActivity.recommendedCoverUrl;
                String dramaName = dramaPlayActivity.recommendedDramaId;
                AppLogger fragmentLogger = DramaCompleteRecommendationFragment.LOG;
                Bundle bundle = new Bundle();
                bundle.putString("thumbnail_url", coverUrl);
                bundle.putString("drama_id", dramaName);
                DramaCompleteRecommendationFragment recommendationFragment = new DramaCompleteRecommendationFragment();
                recommendationFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = dramaPlayActivity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.top_container, recommendationFragment, "DramaCompleteRecommendationDialogFragment");
                transaction.commitAllowingStateLoss();
                dramaPlayActivity.showBlur();
                PlaybackOrchestrator scheduler = dramaPlayActivity.playbackScheduler;
                if (scheduler != null) {
                    scheduler.releasePlayers();
                    return;
                }
                return;
            }
            ViewPager2 viewPager2 = dramaPlayActivity.pager;
            if (viewPager2 != null) {
                DramaPagerAdapter dramaPagerAdapter = dramaPlayActivity.pagerAdapter;
                if (dramaPagerAdapter != null) {
                    // The search starts at the page after the current one. A negative result
                    // leaves the pager where it is; otherwise it scrolls smoothly to the found
                    // page.
                    int nextIndex = dramaPagerAdapter.findNextEpisodeIndex(viewPager2.getCurrentItem() + 1);
                    if (nextIndex >= 0) {
                        dramaPlayActivity.pager.setCurrentItem(nextIndex, true);
                    }
                }
            }
        }
    }

    @Override
    public final void onError(ContentSummary episodeBase, int lagTimes) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            AppLogger logger2 = DramaPlayActivity.logger;
            String dramaId = episodeBase.getCombinedId();
            int episode = episodeBase.getVersion();
            String source = episodeBase.getSecondaryId();
            logger2.debug("[player] onPlayLagging, dramaId=" + dramaId + ", ep=" + episode + ", source=" + source
                    + ", lagTimes=" + lagTimes + ", collectEnabled="
                    + RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "EnableCollectLaggingStats", true));
            // Reporting follows the EnableCollectLaggingStats remote flag, which defaults to true.
            // The flag is read once for the log and again here.
            if (RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "EnableCollectLaggingStats", true)) {
                EventTracker reporter = EventTracker.getInstance();
                HashMap map = new HashMap();
                map.put("times", Integer.valueOf(lagTimes));
                map.put("drama_id", episodeBase.getCombinedId());
                map.put("drama_source", episodeBase.getSecondaryId());
                map.put("number", Integer.valueOf(episodeBase.getVersion()));
                reporter.trackEvent("play_lagging_v1", map);
            }
            // A short toast appears on every third lag: lagTimes 3, 6 and 9 show one, while 4 and
            // 5 do not. Above normal play speed it suggests a lower speed; otherwise it points to
            // an unstable network.
            if (lagTimes >= 3 && lagTimes % 3 == 0) {
                if (TelteRelConfig.getPlaySpeed(dramaPlayActivity) > 1.0f) {
                    Toast.makeText(dramaPlayActivity, R.string.try_lower_speed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(dramaPlayActivity, R.string.unstable_network, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
