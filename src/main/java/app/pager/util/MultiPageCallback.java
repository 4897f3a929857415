/*
 * Reacts to ViewPager2 page events in one of two modes chosen by the constructor. Mode 0 holds a
 * LinearLayoutManager and, on each scroll tick, passes every laid-out child and its offset to the
 * PageTransformer in target. Mode 1 drives the drama playback screen. There, scroll state toggles
 * seek bar suppression, and page selection logs watch-time events, saves progress, locks swiping
 * on ad pages and uses a countdown to decide whether an interstitial runs before the episode
 * starts. Callbacks a mode does not use return at once.
 */
package app.pager.util;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import adconfig.DramaOpenUtils;
import ads3.AdsManager;
import adtypes.AdType;
import app.analytics.EventTracker;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import dispatch.DispatchRunnable;
import app.drama.feed.DramaPlayerFragment;
import ads5.InterstitialAdController;
import app.drama.play.AdPagerItem;
import app.drama.play.DramaPagerAdapter;
import playback.PlaybackOrchestrator;
import app.remoteconfig.RemoteConfig;
import app.support.MultiRoleHandler;
import tasks.TaskRunnable;
import ads.helpers.StringUtils;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import you.drama.shorts.R;

public final class MultiPageCallback extends PageChangeCallback {

    /**
     * Mode 1 keeps the ContentItem being played here, and mode 0 keeps the LinearLayoutManager.
     */
    public final Object data;

    /**
     * Not final and not set by the mode 0 constructor, so onPageScrolled does nothing while it is
     * null.
     */
    public Object target;
    /**
     * Every switch treats any value other than 0 as the drama screen mode.
     */
    public final int mode;

    public MultiPageCallback(DramaPlayActivity dramaPlayActivity, ContentItem item) {
        this.mode = 1;
        this.target = dramaPlayActivity;
        this.data = item;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        SharedDramaPlayerView sharedDramaPlayerView;
        switch (mode) {
            case 0:
                return;
            default:
                DramaPlayActivity dramaPlayActivity = (DramaPlayActivity) this.target;
                // States 1 and 2 (dragging and settling) count as scrolling, and 0 (idle) does
                // not.
                boolean scrolling = true;
                if (!(i == 1 || i == 2)) {
                    scrolling = false;
                }
                dramaPlayActivity.pagerScrolling = scrolling;
                ViewPager2 viewPager2 = dramaPlayActivity.viewPager;
                if (viewPager2 != null) {
                    // Only the fragment at the current item has its seek bar toggled, and the
                    // pager, the fragment or its player view may each be absent.
                    DramaPlayerFragment playerFragment = dramaPlayActivity.getPlayerAt(viewPager2.getCurrentItem());
                    if (playerFragment != null && (sharedDramaPlayerView = playerFragment.playerView) != null) {
                        sharedDramaPlayerView.setSeekBarSuppressed(scrolling);
                    }
                }
                return;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        switch (mode) {
            case 0:
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.data;
                PageTransformer pageTransformer = (PageTransformer) this.target;
                if (pageTransformer != null) {
                    // Each child's offset is its adapter position minus i, minus the fraction f.
                    // For i=3 and f=0.25, the child at position 4 gets 1-0.25 = 0.75 and the child
                    // at position 3 gets -0.25.
                    float offset = -f;
                    for (int index = 0; index < layoutManager.getChildCount(); index++) {
                        View childAt = layoutManager.getChildAt(index);
                        if (childAt != null) {
                            PageTransformer pageTransformer2 = (PageTransformer) this.target;
                            int position = layoutManager.getPosition(childAt) - i;
                            float pageOffset = offset + position;
                            pageTransformer2.transformPage(childAt, pageOffset);
                        } else {
                            Locale locale = Locale.US;
                            String message = com.mbridge.msdk.config.component.common.express.node.k_2.i(index,
                                    layoutManager.getChildCount(), "LayoutManager returned a null child at pos ", "/",
                                    " while transforming pages");
                            // A null child inside the counted range stops the pass with an
                            // IllegalStateException that names the index and the child count.
                            throw new IllegalStateException(message);
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        SharedDramaPlayerView sharedDramaPlayerView;
        switch (mode) {
            case 0:
                return;
            default:
                ContentItem item = (ContentItem) this.data;
                DramaPlayActivity dramaPlayActivity = (DramaPlayActivity) this.target;
                AppLogger appLogger = DramaPlayActivity.LOG;
                dramaPlayActivity.logPlayerState("page_selected_before_switch");
                dramaPlayActivity.pageSelectedAt = SystemClock.elapsedRealtime();
                DramaPagerAdapter dramaPagerAdapter = dramaPlayActivity.pagerAdapter;
                // Without an adapter the episode number is -1, and every later step guarded by
                // episodeNumberAt > 0 is then skipped.
                int episodeNumberAt = dramaPagerAdapter != null ? dramaPagerAdapter.episodeNumberAt(i) : -1;
                // Time since the previous selection is sorted into bands: under 2000 ms logs a
                // quick exit, over 5000 ms but under one hour logs a later exit, and 2000 to 5000
                // ms logs nothing.
                long currentTimeMillis = System.currentTimeMillis() - dramaPlayActivity.lastPageSelectTime;
                if (episodeNumberAt > 0 && currentTimeMillis < 2000) {
                    EventTracker eventTracker = EventTracker.getInstance();
                    HashMap hashMap = new HashMap();
                    hashMap.put("drama_id", item.getId());
                    hashMap.put("drama_source", item.getSlug());
                    hashMap.put("source", "full_screen");
                    hashMap.put("number", Integer.valueOf(episodeNumberAt));
                    eventTracker.trackEvent("exit_drama_within_2s", hashMap);
                } else if (episodeNumberAt > 0 && currentTimeMillis > 5000 && currentTimeMillis < 3600000) {
                    EventTracker eventTracker2 = EventTracker.getInstance();
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("drama_id", item.getId());
                    hashMap2.put("drama_source", item.getSlug());
                    hashMap2.put("source", "full_screen");
                    hashMap2.put("number", Integer.valueOf(episodeNumberAt));
                    eventTracker2.trackEvent("exit_drama_after_5s", hashMap2);
                }
                // Reset only after the comparison above, so the next selection measures the time
                // spent on this page.
                dramaPlayActivity.lastPageSelectTime = System.currentTimeMillis();
                int showInterstitial = 0;
                if (episodeNumberAt > 0) {
                    dramaPlayActivity.currentEpisodeNumber = episodeNumberAt;
                    dramaPlayActivity.episodeTitleView.setText(dramaPlayActivity.getString(R.string.episode_index, Integer.valueOf(episodeNumberAt)));
                    // Episodes locked by a paid deep link skip the background progress save and
                    // only log the skip together with lockEpisode.
                    if (!dramaPlayActivity.isPaidDeeplinkLocked(episodeNumberAt)) {
                        String id = item.getId();
                        ThreadPools.mediumExecutor.execute(new DispatchRunnable(dramaPlayActivity, id, episodeNumberAt, 19));
                    } else {
                        DramaPlayActivity.LOG.debug(StringUtils.builderOf(episodeNumberAt, "PaidDramaDeeplink skip play progress update, ep=", ", lockEpisode=").append(dramaPlayActivity.lockEpisode).append(", reason=page_selected").toString());
                    }
                }
                // 8 is GONE and 0 is VISIBLE. Any prompt and swipe lock left from an earlier ad
                // page are cleared before this page sets its own state.
                dramaPlayActivity.overlayView.setVisibility(dramaPlayActivity.overlayHidden ? 8 : 0);
                dramaPlayActivity.swipePromptView.setVisibility(8);
                dramaPlayActivity.resetSwipeLock();
                DramaPlayerFragment playerFragment = dramaPlayActivity.getPlayerAt(i);
                if (playerFragment != null && (sharedDramaPlayerView = playerFragment.playerView) != null) {
                    // Keeps the new page's seek bar in line with the scroll flag set by
                    // onPageScrollStateChanged.
                    sharedDramaPlayerView.setSeekBarSuppressed(dramaPlayActivity.pagerScrolling);
                }
                // A locked episode only gets the player attached, so the ad-page branch, the
                // interstitial logic and startEpisode are all skipped.
                if (episodeNumberAt > 0 && dramaPlayActivity.checkEpisodeLocked(episodeNumberAt, "page_selected")) {
                    if (playerFragment != null) {
                        dramaPlayActivity.attachPlayer(playerFragment);
                    }
                } else {
                    ArrayList items = dramaPlayActivity.pagerAdapter.items;
                    // Bounds are checked before the lookup, so an out-of-range i falls through to
                    // the episode branch.
                    if (i >= 0 && i < items.size() && items.get(i) instanceof AdPagerItem) {
                        dramaPlayActivity.adPagePosition = i;
                        // Playback is held only on the first entry into ad pages. Moving from one
                        // ad page to another keeps onAdPage true and does not pause again.
                        if (!dramaPlayActivity.onAdPage) {
                            PlaybackOrchestrator playbackOrchestrator = dramaPlayActivity.playbackOrchestrator;
                            if (playbackOrchestrator != null) {
                                dramaPlayActivity.onAdPage = true;
                                dramaPlayActivity.playbackHeldForAd = true;
                                playbackOrchestrator.setAdShowing(true);
                                PlaybackOrchestrator heldOrchestrator = dramaPlayActivity.playbackOrchestrator;
                                // pauseRequested is set and the player paused while holding the
                                // orchestrator's monitor, so code that synchronizes on the
                                // orchestrator sees both changes together.
                                synchronized (heldOrchestrator) {
                                    heldOrchestrator.pauseRequested = true;
                                    heldOrchestrator.player.pause();
                                }
                            }
                        }
                        // An ad position already in shownAdPositions stays freely swipeable.
                        // Otherwise swiping is disabled, a wait prompt is shown and an unlock task
                        // is scheduled for this position.
                        if (dramaPlayActivity.shownAdPositions.contains(i)) {
                            dramaPlayActivity.resetSwipeLock();
                            dramaPlayActivity.swipePromptView.setVisibility(8);
                        } else {
                            dramaPlayActivity.viewPager.setUserInputEnabled(false);
                            dramaPlayActivity.swipeLocked = true;
                            dramaPlayActivity.swipeMaskView.setVisibility(0);
                            dramaPlayActivity.swipePromptView.setVisibility(0);
                            dramaPlayActivity.swipePromptText.setText(dramaPlayActivity.getString(R.string.swipe_prompt_wait_pop_up));
                            dramaPlayActivity.swipePromptIcon.setImageResource(R.drawable.ic_vector_swipe_lock);
                            // A pending unlock from an earlier ad page is cancelled first, so it
                            // cannot fire for the wrong page.
                            TaskRunnable unlockTask = dramaPlayActivity.adUnlockTask;
                            if (unlockTask != null) {
                                dramaPlayActivity.handler.removeCallbacks(unlockTask);
                                dramaPlayActivity.adUnlockTask = null;
                            }
                            String tag = DramaOpenUtils.TAG;
                            // The delay is the remote FullScreenNativeAdIntervalInSeconds value
                            // (default 5), clamped to at least 1 second. A value of 0 or less
                            // still waits 1000 ms, and 5 waits 5000 ms.
                            int max = Math.max(1, (int) RemoteConfig.getInstance().getLong(5L, DramaOpenUtils.configSource(), "FullScreenNativeAdIntervalInSeconds"));
                            TaskRunnable unlockTask2 = new TaskRunnable(dramaPlayActivity, i, 18);
                            dramaPlayActivity.adUnlockTask = unlockTask2;
                            dramaPlayActivity.handler.postDelayed(unlockTask2, max * 1000L);
                        }
                    } else if (playerFragment != null) {
                        // Leaving ad pages clears the flags and the ad position, cancels the
                        // pending unlock, frees swiping and asks the orchestrator to resume its
                        // pending play.
                        if (dramaPlayActivity.onAdPage) {
                            dramaPlayActivity.onAdPage = false;
                            dramaPlayActivity.playbackHeldForAd = false;
                            dramaPlayActivity.adPagePosition = -1;
                            TaskRunnable unlockTask3 = dramaPlayActivity.adUnlockTask;
                            if (unlockTask3 != null) {
                                dramaPlayActivity.handler.removeCallbacks(unlockTask3);
                                dramaPlayActivity.adUnlockTask = null;
                            }
                            dramaPlayActivity.resetSwipeLock();
                            dramaPlayActivity.swipePromptView.setVisibility(8);
                            PlaybackOrchestrator playbackOrchestrator2 = dramaPlayActivity.playbackOrchestrator;
                            if (playbackOrchestrator2 != null) {
                                playbackOrchestrator2.setAdShowing(false);
                                dramaPlayActivity.playbackOrchestrator.resumePendingPlay();
                            }
                        }
                        dramaPlayActivity.attachPlayer(playerFragment);
                        if (episodeNumberAt > 0) {
                            // An interstitial is considered only when it is not blocked, not
                            // skipped for this one selection, and an ad for I_SwitchByScroll is
                            // ready.
                            if (!dramaPlayActivity.interstitialBlocked && (!dramaPlayActivity.skipInterstitialOnce && AdsManager.getInstance().isAdReady(AdType.Interstitial, "I_SwitchByScroll"))) {
                                String tag = DramaOpenUtils.TAG;
                                // Episodes at or below FullScreenNoInterstitialBeforeEp (default
                                // 0) never touch the countdown.
                                if (episodeNumberAt > (int) RemoteConfig.getInstance().getLong(0L, DramaOpenUtils.configSource(), "FullScreenNoInterstitialBeforeEp")) {
                                    // A countdown of 0 shows an ad and reloads
                                    // FullScreenInterstitialInterval (default 2). Any other value
                                    // drops by one. With the default, eligible pages go show, 2→1,
                                    // 1→0, show, so one eligible page in three gets an
                                    // interstitial.
                                    int countdown = dramaPlayActivity.interstitialCountdown;
                                    if (countdown == 0) {
                                        dramaPlayActivity.interstitialCountdown = (int) RemoteConfig.getInstance().getLong(2L, DramaOpenUtils.configSource(), "FullScreenInterstitialInterval");
                                        showInterstitial = 1;
                                    } else {
                                        dramaPlayActivity.interstitialCountdown = countdown - 1;
                                    }
                                }
                            }
                        }
                        // Playback is paused as on ad pages, and the interstitial is shown with a
                        // MultiRoleHandler built from the activity and this page's fragment.
                        if (showInterstitial != 0) {
                            PlaybackOrchestrator playbackOrchestrator3 = dramaPlayActivity.playbackOrchestrator;
                            if (playbackOrchestrator3 != null) {
                                dramaPlayActivity.playbackHeldForAd = true;
                                playbackOrchestrator3.setAdShowing(true);
                                PlaybackOrchestrator heldOrchestrator2 = dramaPlayActivity.playbackOrchestrator;
                                synchronized (heldOrchestrator2) {
                                    heldOrchestrator2.pauseRequested = true;
                                    heldOrchestrator2.player.pause();
                                }
                                InterstitialAdController.getInstance().showWithProgressMode(dramaPlayActivity, "I_SwitchByScroll", new MultiRoleHandler(dramaPlayActivity, playerFragment));
                            }
                            // Runs even without an orchestrator, so the episode is prepared behind
                            // the ad instead of started directly.
                            ContentSummary contentSummary2 = playerFragment.currentEpisode;
                            if (contentSummary2 != null) {
                                dramaPlayActivity.prepareEpisodeBehindAd(playerFragment, contentSummary2);
                            }
                        } else {
                            ContentSummary contentSummary = playerFragment.currentEpisode;
                            if (contentSummary != null) {
                                dramaPlayActivity.startEpisode(playerFragment, contentSummary);
                            }
                        }
                    }
                }
                // Cleared on every selection, including locked and ad pages, so a set flag lasts
                // for exactly one selection.
                dramaPlayActivity.skipInterstitialOnce = false;
                return;
        }
    }

    /**
     * Mode 0: data holds the layout manager whose children are transformed, and target (the
     * PageTransformer) is not assigned here.
     */
    public MultiPageCallback(LinearLayoutManager layoutManager) {
        this.mode = 0;
        this.data = layoutManager;
    }
}
