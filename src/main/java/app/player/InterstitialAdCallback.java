/*
 * Receives the result of the swipe interstitial requested by PlayPageCallback, carrying the token,
 * scheduler, play token and fragment captured at request time. onDismissed acts only if its token
 * is still the activity's latest lastSelectTime. It then either resumes playback for the same
 * session and fragment, or, when the session or page has moved on, only clears the old scheduler's
 * pause state. onShown raises a stored count of watched interstitials, and getExtras
 * supplies the drama id for ad reporting.
 */
package app.player;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.viewpager2.widget.ViewPager2;

import app.drama.feed.DramaPlayerFragment;
import bundles.BundleUtils;

import ads5.AdCallback;
import app.drama2.TelteRelConfig;
import app.content.model.ContentSummary;
import playback.PlaybackOrchestrator;
import prefs.PrefsStore;

import com.cytevel.ui.activities.DramaPlayActivity;

/**
 * InterstitialAdCallback
 *
 * 专门用来回调插屏广告结果的。
 * 广告关闭时恢复播放页状态，广告展示时累计计数，并提供广告打点参数。
 */
public final class InterstitialAdCallback implements AdCallback {

    public final DramaPlayActivity activity;
    /**
     * Value of activity.lastSelectTime assigned when this ad was requested.
     */
    public final long token;
    /**
     * Scheduler that was paused for this ad.
     */
    public final PlaybackOrchestrator session;
    /**
     * activity.playToken at request time, compared again when the ad closes.
     */
    public final long requestId;
    /**
     * Fragment that was selected when the ad was requested.
     */
    public final DramaPlayerFragment episode;

    public InterstitialAdCallback(DramaPlayActivity activity, long token, PlaybackOrchestrator session, long requestId, DramaPlayerFragment episode) {
        this.activity = activity;
        this.token = token;
        this.session = session;
        this.requestId = requestId;
        this.episode = episode;
    }

    @Override
    public final void onDismissed() {
        long requestToken = this.token;
        long latestToken = this.activity.lastSelectTime;
        // A newer request has replaced lastSelectTime, so recovery belongs to that request's
        // callback.
        if (requestToken != latestToken) {
            return; // 广告不是当前请求，忽略
        }
        // All three must still match: same scheduler, same play token, and the fragment still
        // current. Otherwise the else branch only releases the old pause.
        if (this.session == this.activity.playbackScheduler && this.requestId == this.activity.playToken && this.activity.isCurrentFragment(this.episode)) {
            DramaPlayActivity dramaPlayActivity = this.activity;
            dramaPlayActivity.adBlocked = false;
            dramaPlayActivity.playbackScheduler.setAdShowing(false);
            SharedPlayerController player = this.activity.playerController;
            if (player != null) {
                player.attachView(this.episode.getPlayerContainer());
            }
            this.activity.playbackScheduler.resumePendingPlay();
            this.activity.retryNetwork(false);
            DramaPlayActivity dramaPlayActivity2 = this.activity;
            dramaPlayActivity2.adClosedTime = SystemClock.elapsedRealtime();
            // The pending resumeCheckTask is removed before re-posting, so exactly one run is
            // queued 500 ms from now.
            dramaPlayActivity2.mainHandler.removeCallbacks(dramaPlayActivity2.resumeCheckTask);
            DramaPlayActivity dramaPlayActivity3 = this.activity;
            dramaPlayActivity3.mainHandler.postDelayed(dramaPlayActivity3.resumeCheckTask, 500);
            ContentSummary vm = this.episode.currentEpisode;
            // With no episode data yet or no scheduler, playback is deferred to tryPlayCurrent,
            // and focus and preload are skipped.
            if (vm == null || this.activity.playbackScheduler == null) {
                this.activity.tryPlayCurrent("ad_closed_wait_data");
                return;
            }
            this.activity.pendingFocusToken = this.requestId;
            this.activity.tryResumeFocus();
            ViewPager2 pager = this.activity.pager;
            if (pager != null) {
                int currentItem = pager.getCurrentItem();
                DramaPlayActivity dramaPlayActivity4 = this.activity;
                // Uses the live playToken, which equals requestId here because of the check above.
                dramaPlayActivity4.preloadNextEpisode(currentItem, dramaPlayActivity4.playToken);
            }
        } else {
            PlaybackOrchestrator scheduler = this.session;
            DramaPlayActivity dramaPlayActivity5 = this.activity;
            // Skipped only when the same scheduler is still in use and an ad page holds it
            // blocked. Otherwise its pause, pending resume, item and listener are cleared under
            // its lock.
            if (scheduler != dramaPlayActivity5.playbackScheduler || !dramaPlayActivity5.adBlocking) {
                PlaybackOrchestrator scheduler2 = this.session;
                synchronized (scheduler2) {
                    scheduler2.playing = false;
                    scheduler2.ready = false;
                    scheduler2.pendingEpisode = null;
                    scheduler2.pendingReason = null;
                }
            }
            DramaPlayActivity dramaPlayActivity6 = this.activity;
            // adBlocked stays set while a native-ad page is showing, because that page owns the
            // block.
            if (!dramaPlayActivity6.adBlocking) {
                dramaPlayActivity6.adBlocked = false;
            }
        }
    }

    @Override
    public final void onShown() {
        PrefsStore reader = TelteRelConfig.CONFIG;
        DramaPlayActivity dramaPlayActivity = this.activity;
        // Reads the count (default 0) and writes back count + 1 as two separate calls, then lets
        // updateRemoveAdsFlag re-evaluate with the new value.
        reader.putInt(dramaPlayActivity, reader.getInt(dramaPlayActivity, 0, "has_watched_interstitial_count") + 1, "has_watched_interstitial_count");
        DramaPlayActivity.updateRemoveAdsFlag(dramaPlayActivity);
    }

    @Override
    public final Bundle getExtras() {
        String dramaId = this.episode.dramaId;
        // Returns null when the fragment has no drama id, so no extras are attached.
        if (dramaId != null) {
            return BundleUtils.bundleOf("drama_id", dramaId);
        }
        return null;
    }
}
