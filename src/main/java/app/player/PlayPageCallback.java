/*
 * Serves as the player pager's page callback (kind 0): it holds a DramaPlayActivity and its
 * ContentItem and reacts to page selection and scroll-state changes. onPageSelected saves
 * progress and maps the position to an episode through the activity's DramaPagerAdapter. It then
 * reports dwell-time events and applies paid locks. Finally it either holds the user on a
 * native-ad page for a configured delay, or binds the episode fragment and decides whether to show
 * a swipe interstitial. Almost all state it reads and writes, such as playbackScheduler,
 * dispatchRunnable, adBlocking and swipeCount, lives on the activity and is shared
 * with InterstitialAdCallback.
 */
package app.player;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adtype.AdType;
import app.analytics.EventTracker;
import ads3.AdsManager;
import app.dispatch2.DispatchRunnable;
import app.drama.feed.DramaPlayerFragment;
import app.core3.ThreadPools;
import app.drama2.CarouselHighlightConfig;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import ads5.InterstitialAdController;
import app.drama.play.PagerItem;
import app.pager.util.PageChangeCallback;
import playback.PlaybackOrchestrator;
import app.remoteconfig.RemoteConfig;
import ads.helpers.StringUtils;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import you.drama.shorts.R;

/**
 * PlayPageCallback
 *
 * 播放页（纵滑短剧）ViewPager2 的页面回调。
 * 简单来说：
 * - kind 0：当用户滑动到某一集时，这里会被调用；
 *   用它来触发插屏广告、暂停/恢复播放、上报退出打点、以及处理付费剧集锁定等逻辑。
 */
public final class PlayPageCallback extends PageChangeCallback {

    /**
     * Holds the ContentItem in kind 0.
     */
    public final Object target;
    /**
     * Holds the DramaPlayActivity in kind 0.
     */
    public Object owner;
    /**
     * Selects the branch each callback runs; a callback with no branch for the current kind does
     * nothing.
     */
    public final int kind;

    public PlayPageCallback(DramaPlayActivity owner, ContentItem target) {
        this.kind = 0;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0: {
                ContentItem drama = (ContentItem) this.target;
                DramaPlayActivity activity = (DramaPlayActivity) this.owner;
                long idleMs; // 当前时间与上次切集时间的间隔

                // 滑动前保存当前集进度，避免切换后丢失进度
                activity.saveProgress("page_selected_before_switch");

                // 记录页面选中时间（用于后续状态判断）
                activity.lastPrepareTime = SystemClock.elapsedRealtime();

                // Stays -1 when there is no adapter or the position is a native-ad item, which
                // switches off every step below that is guarded by ep > 0.
                int ep = -1;
                DramaPagerAdapter adapter = activity.pagerAdapter;
                if (adapter != null) {
                    ep = adapter.getEpisodeNumber(position);
                }

                // 切换到其他集时关闭无网络页面，显示内容页面
                if (activity.networkCallback != null && activity.failedEpisode != ep) {
                    // Runs only while networkCallback is set and the new page maps to a different
                    // episode than failedEpisode. An ad page (ep -1) also counts as different
                    // unless failedEpisode is already -1.
                    activity.releaseSession();
                    activity.failedEpisode = -1;
                    activity.noConnectionLayout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                }

                // 根据停留时长上报退出打点
                idleMs = System.currentTimeMillis() - activity.lastDispatchTime;
                // Dwell is measured from the previous selection. Under 2000 ms reports
                // exit_drama_within_2s, and more than 5000 ms but under 3600000 ms reports
                // exit_drama_after_5s. Anything from 2000 to 5000 ms, or an hour or more, sends
                // nothing; for example, a swipe 3500 ms after the last one is not reported. The
                // number sent is the newly selected episode.
                if (ep > 0 && idleMs < 2000) {
                    EventTracker tracker = EventTracker.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("drama_id", drama.getId());
                    params.put("drama_source", drama.getSource());
                    params.put("source", "full_screen");
                    params.put("number", ep);
                    tracker.trackEvent("exit_drama_within_2s", params);
                } else if (ep > 0 && idleMs > 5000 && idleMs < 3600000) {
                    EventTracker tracker = EventTracker.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("drama_id", drama.getId());
                    params.put("drama_source", drama.getSource());
                    params.put("source", "full_screen");
                    params.put("number", ep);
                    tracker.trackEvent("exit_drama_after_5s", params);
                }
                // Reset after reporting, including on ad pages, so the next selection measures its
                // dwell from this one.
                activity.lastDispatchTime = System.currentTimeMillis();
                if (ep > 0) {
                    // Ad pages leave defaultEpisode unchanged, so it keeps the last episode page
                    // landed on.
                    activity.defaultEpisode = ep;

                    // 当前集暂不可用时给出提示
                    if (activity.pendingEpisodes.contains(ep)
                            && !activity.loadingDrama) {
                        activity.showNoConnection(R.string.episode_currently_unavailable);
                    }
                    else if (activity.loadFailed && activity.drama.getRank() > 0) {
                        activity.showLoadFailed();
                    }
                    activity.titleView.setText(
                            activity.getString(R.string.episode_index, ep));
                    // Locked episodes only log and skip the progress write. Other episodes hand a
                    // PlayProgressTask to ThreadPools.mediumExecutor instead of writing here.
                    if (activity.isLockedEpisode(ep)) {
                        StringBuilder paidLockSkip = StringUtils.concatLong(ep, "PaidDramaDeeplink skip play progress update, ep=",
                                ", lockEpisode=");
                        paidLockSkip.append(activity.lockEpisode);
                        paidLockSkip.append(", reason=page_selected");
                        DramaPlayActivity.logger.debug(paidLockSkip.toString());
                    } else {
                        // 异步保存播放进度
                        String dramaId = drama.getId();
                        ThreadPools.mediumExecutor.execute(new PlayProgressTask(activity, dramaId, ep, 0));
                    }
                }
                // These UI resets run for every page, including ad pages, before the ad branch
                // below may show the swipe lock again.
                activity.titleArea.setVisibility(activity.immersive ? View.GONE : View.VISIBLE);
                activity.swipeLockView.setVisibility(View.GONE);
                activity.restoreTouchInput();
                DramaPlayerFragment fragment = activity.findFragment(position);
                if (fragment != null) {
                    // 传递 SeekBar 抑制状态
                    boolean suppressForFragment = activity.pageScrollState == 1 || activity.pageScrollState == 2;
                    SharedDramaPlayerView dv = fragment.playerView;
                    if (dv != null) {
                        dv.setSeekBarSuppressed(suppressForFragment);
                    }
                }

                // 付费剧集：在广告/Fragment 绑定之前检查锁定状态
                if (ep > 0 && activity.checkPaidLock(ep, "page_selected")) {
                    if (fragment != null) {
                        activity.bindFragmentSession(fragment);
                    }
                    activity.episodeChoiceShown = false;
                    return;
                }
                // Out-of-range positions are treated as non-ad pages.
                boolean isNativeAd = false;
                ArrayList<PagerItem> items = activity.pagerAdapter.items;
                if (position >= 0 && position < items.size()) {
                    isNativeAd = items.get(position) instanceof NativeAdItem;
                }
                if (isNativeAd) {
                    // For an ad page this stores the pager position, not an episode number.
                    activity.lastSelectedPosition = position;
                    // 原生全屏广告：首次进入广告页时阻塞播放调度
                    if (!activity.adBlocking) {
                        PlaybackOrchestrator oldSched = activity.playbackScheduler;
                        if (oldSched != null) {
                            activity.adBlocking = true;
                            activity.adBlocked = true;
                            oldSched.setAdShowing(true);
                            PlaybackOrchestrator scheduler = activity.playbackScheduler;
                            // paused and the engine pause change under the scheduler's lock, the
                            // same lock InterstitialAdCallback takes when it clears paused.
                            synchronized (scheduler) {
                                scheduler.playing = true;
                                scheduler.playerManager.pause();
                            }
                        }
                    }
                    // Positions in retainedKeys stay swipeable with no wait. Otherwise swiping is
                    // disabled until the delayed DispatchRunnable runs.
                    if (activity.reportedEpisodes.contains(position)) {
                        activity.restoreTouchInput();
                        activity.swipeLockView.setVisibility(View.GONE);
                    } else {
                        // 禁止用户滑动，等待配置的秒数（默认 5 秒）后再处理这个页面
                        activity.pager.setUserInputEnabled(false);
                        activity.overlayShown = true;
                        activity.overlayView.setVisibility(View.VISIBLE);
                        activity.swipeLockView.setVisibility(View.VISIBLE);
                        activity.swipePromptText.setText(
                                activity.getString(R.string.swipe_prompt_wait_pop_up));
                        activity.swipePromptIcon.setImageResource(R.drawable.ic_vector_swipe_lock);
                        // The earlier countdown is cancelled first, so at most one
                        // DispatchRunnable is pending on mainHandler.
                        DispatchRunnable oldPendingRunnable = activity.dispatchRunnable;
                        if (oldPendingRunnable != null) {
                            activity.mainHandler.removeCallbacks(oldPendingRunnable);
                            activity.dispatchRunnable = null;
                        }
                        // The value is in seconds, defaults to 5 and is clamped to at least 1. A
                        // configured 0 or negative value gives a 1000 ms delay; 5 gives 5000 ms.
                        int interval = Math.max(1,
                                (int) RemoteConfig.getInstance().getLong(5L, CarouselHighlightConfig.getConfigServerName(), "FullScreenNativeAdIntervalInSeconds"));
                        DispatchRunnable pendingRunnable2 = new DispatchRunnable(activity, position, 8);
                        // Kept in pendingRunnable so that leaving the ad page, or selecting
                        // another ad page, can remove it before it fires.
                        activity.dispatchRunnable = pendingRunnable2;
                        activity.mainHandler.postDelayed(pendingRunnable2, ((long) interval) * 1000);
                    }
                } else if (fragment != null) {
                    // 离开原生广告页：恢复滑动与播放调度
                    if (activity.adBlocking) {
                        // Undoes the ad-page block before the episode is bound: flags, countdown,
                        // swipe lock and the scheduler block are all cleared.
                        activity.adBlocking = false;
                        activity.adBlocked = false;
                        activity.lastSelectedPosition = -1;
                        DispatchRunnable pendingRunnable = activity.dispatchRunnable;
                        if (pendingRunnable != null) {
                            activity.mainHandler.removeCallbacks(pendingRunnable);
                            activity.dispatchRunnable = null;
                        }
                        activity.restoreTouchInput();
                        activity.swipeLockView.setVisibility(View.GONE);
                        PlaybackOrchestrator scheduler = activity.playbackScheduler;
                        if (scheduler != null) {
                            scheduler.setAdShowing(false);
                            activity.playbackScheduler.resumePendingPlay();
                        }
                    }
                    activity.bindFragmentSession(fragment);

                    // ===== 插屏广告逻辑开始 =====
                    // 满足以下条件时按滑动插屏：
                    // - 当前集有效（ep > 0）
                    // - 当前不是付费剧模式（!paidDramaMode）
                    // - 刚选择过集时不插屏（!episodeChoiceShown）
                    // - "I_SwitchByScroll" 插屏场景可用
                    // - 当前集大于 "FullScreenNoInterstitialBeforeEp"
                    // - 最小间隔逻辑：
                    //     如果还没满足间隔（count != 0），计数 -1；
                    //     如果到了（count == 0），发插屏、重置计数为 "FullScreenInterstitialInterval"
                    boolean shouldInterstitial = false;
                    if (ep > 0
                            && !activity.paidDramaMode
                            && !activity.episodeChoiceShown // 刚选择过集就别插了
                            && AdsManager.getInstance().shouldShowAd(
                            AdType.Interstitial,
                            "I_SwitchByScroll"
                    )) {
                        // previousEpisode works as a swipe countdown, not an episode. With the
                        // default interval 2 and a start of 0, the first eligible swipe shows an
                        // ad and sets it to 2. The next two swipes lower it to 1 and then 0, and
                        // the fourth swipe shows again. Episodes at or below
                        // FullScreenNoInterstitialBeforeEp (default 0) neither show an ad nor move
                        // the countdown.
                        if (ep > (int) RemoteConfig.getInstance().getLong(0L, CarouselHighlightConfig.getConfigServerName(), "FullScreenNoInterstitialBeforeEp")) {
                            if (activity.swipeCount != 0) {
                                activity.swipeCount -= 1;

                            } else {
                                activity.swipeCount = (int) RemoteConfig.getInstance().getLong(2L, CarouselHighlightConfig.getConfigServerName(), "FullScreenInterstitialInterval");
                                shouldInterstitial = true;
                            }
                        }
                    }
                    if (shouldInterstitial) {
                        // Without a playback scheduler no ad is requested, yet the episode below
                        // is still only prepared, not started.
                        if (activity.playbackScheduler != null) {

                            // 真正触发插屏广告
                            activity.adBlocked = true;
                            activity.playbackScheduler.setAdShowing(true);

                            PlaybackOrchestrator sched = activity.playbackScheduler;
                            synchronized (sched) {
                                sched.playing = true;
                                sched.playerManager.pause();
                            }

                            // Bumping lastSelectTime lets only the newest callback pass its
                            // token check in onDismissed. The scheduler and playToken are captured
                            // so the callback can tell whether the session changed while the ad
                            // was up.
                            long token = ++activity.lastSelectTime;
                            PlaybackOrchestrator sess = activity.playbackScheduler;
                            long tok = activity.playToken;

                            InterstitialAdController.getInstance().showAdWithProgressMode(activity, "I_SwitchByScroll",
                                    new InterstitialAdCallback(activity, token, sess, tok, fragment));
                        }

                        // 插屏期间预先准备当前集
                        ContentSummary vm = fragment.currentEpisode;
                        if (vm != null) {
                            activity.prepareDuringAd(fragment, vm);
                        }
                    } else {
                        // 不插屏直接播放
                        ContentSummary vm = fragment.currentEpisode;
                        if (vm != null) {
                            activity.onEpisodeDataLoaded(fragment, vm);
                        }
                    }
                }

                // 无论插没插屏都要把标记清掉
                activity.episodeChoiceShown = false;
                break;
            }
            default:
                break;
        }
    }

    /**
     * States 1 and 2 are ViewPager2's dragging and settling states and suppress the seek bar on
     * the current item; idle (0) releases it. The state is also stored in pageScrollState so that
     * onPageSelected applies it to the newly selected page.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        boolean suppress = false;
        switch (kind) {
            case 0:
                DramaPlayActivity activity = (DramaPlayActivity) this.owner;
                suppress = (state == 1 || state == 2);
                activity.pageScrollState = state;
                ViewPager2 pager = activity.pager;
                if (pager != null) {
                    DramaPlayerFragment fragment = activity.findFragment(pager.getCurrentItem());
                    if (fragment != null) {
                        SharedDramaPlayerView dv = fragment.playerView;
                        if (dv != null) {
                            dv.setSeekBarSuppressed(suppress);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
