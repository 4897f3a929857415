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
import android.widget.Toast;

import androidx.browser.customtabs.y_2;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.listener.AppEnvironment;
import app.ads.listener.ShortsConfig;
import app.analytics.EventReporter;
import app.attribution.AttributionParams;
import app.config.ConfigValueReader;
import app.deeplink.DeepLinkTracker;
import app.dispatch2.StringBuilders;
import app.drama.list.DramaCompleteRecommendationFragment;
import app.drama.list.DramaPlayFragment;
import app.episode.EpisodeBase;
import app.playback.PlayerListener;
import app.remote.RemoteConfig;
import app.scheduler.PlaybackScheduler;
import app.core3.AppLogger;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.HashMap;

import you.drama.shorts.R;

public final class PlayerEventListener implements PlayerListener {
    public final DramaPlayActivity activity;

    public PlayerEventListener(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onPreloadFirstFrame(EpisodeBase episodeBase) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        // The frame key is recorded before the drama check, so observedFrames can also hold
        // preloaded episodes of other dramas. Only the player-view update below is limited to the
        // current drama.
        dramaPlayActivity.observedFrames.add(dramaPlayActivity.frameKey(episodeBase.getNumber(), episodeBase.getDramaId()));
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            AppLogger logger = DramaPlayActivity.logger;
            logger.debug("[player] preload first frame ep=" + episodeBase.getNumber());
            int episode = episodeBase.getNumber();
            DramaPagerAdapter dramaPagerAdapter = dramaPlayActivity.pagerAdapter;
            // The episode number is mapped to its own pager index, because a preloaded episode
            // need not be the page on screen. A missing adapter, fragment or player view skips the
            // update.
            DramaPlayFragment fragment = dramaPagerAdapter == null ? null : dramaPlayActivity.findFragment(dramaPagerAdapter.findEpisodeIndex(episode));
            if (fragment != null) {
                SharedDramaPlayerView playerView = fragment.playerView;
                if (playerView != null) {
                    fragment.thumbnailShown = true;
                    playerView.showFirstFrame();
                }
            }
        }
    }

    @Override
    public final void onProgress(EpisodeBase episodeBase, int position, int duration) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            // Hides the no-connection layout only after playback moves past the position saved at
            // disconnect. All four conditions must hold. Resetting playingEpisode to -1 keeps this
            // from firing again.
            if (dramaPlayActivity.networkRetryPending && dramaPlayActivity.networkBlocked && dramaPlayActivity.playingEpisode == episodeBase.getNumber() && position > dramaPlayActivity.positionMs) {
                dramaPlayActivity.playingEpisode = -1;
                dramaPlayActivity.noConnectionLayout.setVisibility(8);
                dramaPlayActivity.releaseSession();
            }
            dramaPlayActivity.checkTargetFrame();
            // Progress is stored per episode key in seconds, so position 12345 ms becomes 12.345f
            // and a negative position becomes 0. onFirstFrame reads these values back when
            // resuming an evicted session.
            dramaPlayActivity.progressByKey.put(DramaPlayActivity.episodeKey(episodeBase.getNumber(), episodeBase.getDramaId()), Math.max(0.0f, position / 1000.0f));
            // Counts as ended within five seconds of the end: duration 60000 with position 55500
            // leaves 4500. This branch is reached on every tick in that window and again from
            // onComplete.
            if (duration > 0 && duration - position <= 5000) {
                DramaPlayActivity.reportPlayEnd(dramaPlayActivity, episodeBase);
            }
            ViewPager2 viewPager2 = dramaPlayActivity.pager;
            if (viewPager2 != null) {
                DramaPlayFragment fragment = dramaPlayActivity.findFragment(viewPager2.getCurrentItem());
                if (fragment != null) {
                    SharedDramaPlayerView playerView = fragment.playerView;
                    // The bar is not moved while the user is seeking, so a drag is not overwritten
                    // by playback ticks. Negative values are clamped to 0.
                    if (playerView != null && playerView.progressBar != null && !playerView.seeking) {
                        int max = Math.max(duration, 0);
                        playerView.progressBar.setMax(max);
                        playerView.progressBar.setProgress(Math.max(0, position));
                    }
                }
            }
        }
    }

    @Override
    public final void onDisconnect(EpisodeBase episodeBase, int errorCode) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        // Disconnects from other sessions are only logged; nothing is reported and the UI is
        // untouched.
        if (!dramaPlayActivity.isCurrentDrama(episodeBase)) {
            AppLogger logger2 = DramaPlayActivity.logger;
            logger2.debug("[player] disconnect ignored by inactive session, dramaId=" + episodeBase.getDramaId() + ", ep="
                    + episodeBase.getNumber() + ", source=" + episodeBase.getSource() + ", errorCode=" + errorCode
                    + ", expired=" + episodeBase.isExpired());
            return;
        }
        AppLogger logger3 = DramaPlayActivity.logger;
        logger3.error("[player] disconnect active session, dramaId=" + episodeBase.getDramaId() + ", ep="
                + episodeBase.getNumber() + ", source=" + episodeBase.getSource() + ", errorCode=" + errorCode
                + ", expired=" + episodeBase.isExpired(), null);
        // Code 1 goes to refreshExpiredData with the play_url_expired reason. It skips the error
        // report, the retry handling and the layout switch below.
        if (errorCode == 1) {
            dramaPlayActivity.refreshExpiredData(episodeBase, "play_url_expired");
            return;
        }
        String dramaId = episodeBase.getDramaId();
        int episode = episodeBase.getNumber();
        y_2 errorParams = new y_2(4);
        errorParams.k(errorCode, "error_code");
        // The failed play_request stage is logged only when a startup trace exists.
        if (dramaPlayActivity.startupTrace != null) {
            AppLogger logger4 = AttributionParams.logger;
            DeepLinkTracker.logStageWithParams(dramaPlayActivity.startupTrace.getSessionId(), "play_request", "failed", "player_disconnect", "DramaPlayActivity", dramaId, episode, errorParams);
        }
        EventReporter reporter = EventReporter.getInstance();
        y_2 params = new y_2(4);
        AttributionParams.fill(params, dramaPlayActivity.startupTrace);
        params.p("drama_id", episodeBase.getDramaId());
        params.p("drama_source", episodeBase.getSource());
        params.k(episodeBase.getNumber(), "number");
        params.p("error_msg", "disconnect");
        params.p("error_code", String.valueOf(errorCode));
        reporter.logEvent("video_play_error", (HashMap) params.c);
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
        dramaPlayActivity.playingEpisode = episodeBase.getNumber();
        dramaPlayActivity.contentLayout.setVisibility(8);
        dramaPlayActivity.noConnectionLayout.setVisibility(0);
    }

    @Override
    public final void onFirstFrame(EpisodeBase episodeBase) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        AppLogger logger = DramaPlayActivity.logger;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            // A first frame of the failed episode during a pending retry sets networkBlocked,
            // which onProgress needs before it hides the overlay.
            if (dramaPlayActivity.networkRetryPending && dramaPlayActivity.playingEpisode == episodeBase.getNumber()) {
                dramaPlayActivity.networkBlocked = true;
            }
            dramaPlayActivity.observedFrames.add(dramaPlayActivity.frameKey(episodeBase.getNumber(), episodeBase.getDramaId()));
            dramaPlayActivity.checkTargetFrame();
            AppLogger logger2 = DramaPlayActivity.logger;
            logger2.debug("[player] first frame ep=" + episodeBase.getNumber());
            String dramaId = episodeBase.getDramaId();
            if (!TextUtils.isEmpty(dramaId) && episodeBase.getNumber() > 0) {
                String episodeKey = StringBuilders.join(episodeBase.getNumber(), dramaId, ":");
                // readyKeys.add returns false for a key already present, so the stored
                // watched_episodes_count, starting from 0, rises at most once per episode key held
                // in readyKeys.
                if (dramaPlayActivity.readyKeys.add(episodeKey)) {
                    ConfigValueReader configValueReader = ShortsConfig.configStore;
                    configValueReader.putInt(dramaPlayActivity, configValueReader.getInt(dramaPlayActivity, 0, "watched_episodes_count") + 1, "watched_episodes_count");
                }
            }
            PlaybackScheduler scheduler = dramaPlayActivity.playbackScheduler;
            if (scheduler != null) {
                synchronized (scheduler) {
                    PlaybackScheduler.logger.debug("[player] orchestrator firstFrame ep=" + episodeBase.getNumber());
                }
            }
            ViewPager2 currentPager = dramaPlayActivity.pager;
            if (currentPager != null) {
                DramaPlayFragment fragment = dramaPlayActivity.findFragment(currentPager.getCurrentItem());
                if (fragment != null) {
                    SharedDramaPlayerView playerView = fragment.playerView;
                    if (playerView != null) {
                        fragment.thumbnailShown = true;
                        playerView.showFirstFrame();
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
                    if ((dramaPagerAdapter != null ? dramaPagerAdapter.getEpisodeNumber(currentItem) : -1) == episodeBase.getNumber()) {
                        float startPosition = dramaPlayActivity.getIntent() != null ? dramaPlayActivity.getIntent().getFloatExtra("seek_to", 0.0f) : 0.0f;
                        if (Float.compare(startPosition, 0.0f) <= 0) {
                            startPosition = dramaPlayActivity.seekPosition;
                        }
                        if (Float.compare(startPosition, 0.0f) > 0 && dramaPlayActivity.playerController != null) {
                            logger2.debug("[player] initial seek after first frame, ep=" + episodeBase.getNumber() + ", positionSec=" + startPosition);
                            dramaPlayActivity.playerController.seekTo(startPosition);
                            dramaPlayActivity.progressRestored = true;
                            dramaPlayActivity.seekPosition = 0.0f;
                        }
                    }
                }
            }
            String sessionKey = DramaPlayActivity.episodeKey(episodeBase.getNumber(), episodeBase.getDramaId());
            // resumeKey is cleared on the first matching frame whether or not a position was
            // stored, so the restore is tried only once.
            if (TextUtils.equals(sessionKey, dramaPlayActivity.resumeKey)) {
                Float savedPosition = (Float) dramaPlayActivity.progressByKey.get(sessionKey);
                dramaPlayActivity.resumeKey = null;
                if (savedPosition != null && savedPosition.floatValue() > 0.0f && dramaPlayActivity.playerController != null) {
                    dramaPlayActivity.playerController.seekTo(savedPosition.floatValue());
                    logger2.debug("[player] restore evicted session position, ep=" + episodeBase.getNumber() + ", pos=" + savedPosition);
                }
            }
            // After a refresh during a pending retry, playback returns to the position saved at
            // disconnect, converted back to seconds. The flag is cleared so this happens once.
            if (dramaPlayActivity.retryRefreshed && dramaPlayActivity.networkRetryPending) {
                dramaPlayActivity.retryRefreshed = false;
                dramaPlayActivity.playerController.seekTo(dramaPlayActivity.positionMs / 1000.0f);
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
    public final void onComplete(EpisodeBase episodeBase, boolean completed) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            // Set before the last-episode check so it holds on both paths.
            dramaPlayActivity.sessionReady = true;
            DramaPlayActivity.reportPlayEnd(dramaPlayActivity, episodeBase);
            // An episode number at or above getEpisodeCount counts as the last episode. The
            // recommendation is shown over the player, the blur is applied and the scheduler
            // stops, instead of the pager advancing.
            if (dramaPlayActivity.drama != null && episodeBase.getNumber() >= dramaPlayActivity.drama.getEpisodeCount()) {
                // last_episode_end is reported only while resumeLocked is false. Setting the flag
                // keeps a repeated completion from reporting it again.
                if (!dramaPlayActivity.resumeLocked) {
                    EventReporter reporter = EventReporter.getInstance();
                    y_2 params = new y_2(4);
                    AttributionParams.fill(params, dramaPlayActivity.startupTrace);
                    params.p("drama_id", episodeBase.getDramaId());
                    params.p("source", dramaPlayActivity.entrySource);
                    params.p("drama_source", episodeBase.getSource());
                    reporter.logEvent("last_episode_end", (HashMap) params.c);
                    dramaPlayActivity.resumeLocked = true;
                }
                String coverUrl = dramaPlayActivity.dramaCoverUrl;
                String dramaName = dramaPlayActivity.dramaName;
                AppLogger fragmentLogger = DramaCompleteRecommendationFragment.logger;
                Bundle bundle = new Bundle();
                bundle.putString("thumbnail_url", coverUrl);
                bundle.putString("drama_id", dramaName);
                DramaCompleteRecommendationFragment recommendationFragment = new DramaCompleteRecommendationFragment();
                recommendationFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = dramaPlayActivity.getSupportFragmentManager();
                androidx.fragment.app.a transaction = new androidx.fragment.app.a(supportFragmentManager);
                transaction.d(R.id.top_container, recommendationFragment, "DramaCompleteRecommendationDialogFragment");
                transaction.f(true);
                dramaPlayActivity.showBlur();
                PlaybackScheduler scheduler = dramaPlayActivity.playbackScheduler;
                if (scheduler != null) {
                    scheduler.stop();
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
    public final void onLagging(EpisodeBase episodeBase, int lagTimes) {
        AppLogger logger = DramaPlayActivity.logger;
        DramaPlayActivity dramaPlayActivity = this.activity;
        if (dramaPlayActivity.isCurrentDrama(episodeBase)) {
            AppLogger logger2 = DramaPlayActivity.logger;
            String dramaId = episodeBase.getDramaId();
            int episode = episodeBase.getNumber();
            String source = episodeBase.getSource();
            String appName = AppEnvironment.appName;
            logger2.debug("[player] onPlayLagging, dramaId=" + dramaId + ", ep=" + episode + ", source=" + source
                    + ", lagTimes=" + lagTimes + ", collectEnabled="
                    + RemoteConfig.getInstance().getBoolean(AppEnvironment.getContext(), "EnableCollectLaggingStats", true));
            // Reporting follows the EnableCollectLaggingStats remote flag, which defaults to true.
            // The flag is read once for the log and again here.
            if (RemoteConfig.getInstance().getBoolean(AppEnvironment.getContext(), "EnableCollectLaggingStats", true)) {
                EventReporter reporter = EventReporter.getInstance();
                HashMap map = new HashMap();
                map.put("times", Integer.valueOf(lagTimes));
                map.put("drama_id", episodeBase.getDramaId());
                map.put("drama_source", episodeBase.getSource());
                map.put("number", Integer.valueOf(episodeBase.getNumber()));
                reporter.logEvent("play_lagging_v1", map);
            }
            // A short toast appears on every third lag: lagTimes 3, 6 and 9 show one, while 4 and
            // 5 do not. Above normal play speed it suggests a lower speed; otherwise it points to
            // an unstable network.
            if (lagTimes >= 3 && lagTimes % 3 == 0) {
                if (ShortsConfig.getPlaySpeed(dramaPlayActivity) > 1.0f) {
                    Toast.makeText(dramaPlayActivity, R.string.try_lower_speed, 0).show();
                } else {
                    Toast.makeText(dramaPlayActivity, R.string.unstable_network, 0).show();
                }
            }
        }
    }
}
