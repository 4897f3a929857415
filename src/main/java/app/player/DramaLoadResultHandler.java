/*
 * Applies the outcome of a drama catalog load to the activity, and is where the player page is
 * first built. A null catalog logs and reports a failure. Otherwise missingEpisodes is pruned to
 * the catalog's range. If no pager adapter exists yet and the catalog has episodes, the drama is
 * bound: paid mode is detected, background presenter jobs are queued, the pager is set up and the
 * starting episode is picked from intent extras. Otherwise an already bound page gets the new
 * episode count, and the code decides whether the current episode can play.
 */
package app.player;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.presenters.DramaPlayPresenter;
import com.cytevel.ui.presenters.DramaPlayerPresenter;

import java.util.HashSet;

import app.content.model.ContentItem;
import app.core3.ThreadPools;
import app.core3.AppLogger;
import app.cytevel.dispatch.DispatchRunnable;
import app.drama.feed.DramaPlayerFragment;
import app.drama.task.PlayFavoriteTask;
import app.drama2.CarouselHighlightConfig;
import app.drama2.ExitRecommendationCache;
import app.drama2.PaidDramaStore;
import app.license2.LicenseManager;
import app.media.ImageResultHandler;
import app.runnables.TaskRunnable;
import app.task.DispatchTask;
import attribution.AttributionHub;
import com.facebook.applinks.a_2;
import contract.DramaPlayView;
import app.drama.list.DramaDetailsFragment;
import app.remoteconfig.RemoteConfig;
import app.drama.DramaConfig;
import you.drama.shorts.R;

public final class DramaLoadResultHandler implements Runnable {
    public final DramaPlayActivity activity;
    public final ContentItem catalog;
    public final String dramaId;
    /**
     * rechecked only adds a warning log when episodes are missing. autoRetry allows an automatic
     * reload of the current page when its episode is still missing.
     */
    public final boolean rechecked;
    public final boolean autoRetry;

    public DramaLoadResultHandler(DramaPlayActivity activity, ContentItem catalog, String dramaId, boolean rechecked, boolean autoRetry) {
        this.activity = activity;
        this.catalog = catalog;
        this.dramaId = dramaId;
        this.rechecked = rechecked;
        this.autoRetry = autoRetry;
    }

    @Override
    public final void run() {
        AppLogger logger = DramaPlayActivity.logger;
        HashSet pendingEpisodes = this.activity.pendingEpisodes;
        // Cleared before the finishing check, so a closed activity never stays marked as loading.
        this.activity.loadingDrama = false;
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        String resultStatus = (this.catalog == null) ? "failed" : "success";
        String resultDetail = (this.catalog == null) ? "missing_catalog" : "target_matched";
        this.activity.logPlayEvent("drama_load_result", -1, resultStatus, resultDetail, this.dramaId);
        if (this.catalog == null) {
            AttributionHub.instance().report(this.activity.startupTrace, "failed", "drama_request_error", "DramaPlayActivity");
            // On failure, the no-connection screen appears only when nothing is bound yet or the
            // current episode is among the missing ones. An already bound page with a playable
            // episode is left alone.
            if (this.activity.pagerAdapter == null || pendingEpisodes.contains(Integer.valueOf(this.activity.currentEpisode))) {
                this.activity.showNoConnection(R.string.load_failed_desc);
            }
            return;
        }
        DramaConfig.store.putString(this.activity, "last_play_id", this.dramaId);
        int totalEpisodes = this.catalog.getRank();
        if (this.rechecked && !pendingEpisodes.isEmpty()) {
            logger.warn("[player] episode catalog rechecked, dramaId=" + this.dramaId + ", missingEpisodes=" + pendingEpisodes + ", actual=" + totalEpisodes, null);
        }
        // Drops missing-episode numbers above the catalog's count: with 10 episodes, the set {3,
        // 12} becomes {3}.
        pendingEpisodes.removeIf(new EpisodeAvailabilityPredicate(totalEpisodes));
        // A first bind needs both no adapter and at least one episode. With zero episodes the else
        // branch runs instead and shows no_playable_episodes.
        if (this.activity.pagerAdapter == null && totalEpisodes > 0) {
            this.activity.showLoadFailed();
            a_2 presenterHolder = this.activity.presenterDelegate;
            // The activity may have closed since the check at the top, so this is tested again
            // before any binding state is written.
            if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.drama = this.catalog;
                this.activity.logPlayEvent("drama_bind_result", -1, "success", "target_bound", this.catalog.getId());
                String paidCheckId = this.catalog.getId();
                AppLogger paidLogger = PaidDramaStore.LOG;
                boolean isPaid;
                if (TextUtils.isEmpty(paidCheckId)) {
                    paidLogger.debug("PaidDramaDeeplink is paid drama, dramaId=" + paidCheckId + ", result=false, reason=empty_drama_id");
                    isPaid = false;
                } else {
                    // A drama is paid only when its id is in the stored paid-drama id set. An
                    // empty id is never treated as paid.
                    HashSet paidDramaIds = PaidDramaStore.getPaidDramaIds(this.activity);
                    isPaid = paidDramaIds.contains(paidCheckId);
                    paidLogger.debug("PaidDramaDeeplink is paid drama, dramaId=" + paidCheckId + ", result=" + isPaid + ", paidDramaIds=" + paidDramaIds);
                }
                this.activity.paidDramaMode = isPaid;
                int lockEpisode = (int) RemoteConfig.getInstance().getLong(11L, CarouselHighlightConfig.getConfigServerName(), "PaidDramaLockEpisode");
                // A lock episode of zero or less from remote config falls back to 11: 0 gives 11,
                // and 5 stays 5.
                this.activity.lockEpisode = lockEpisode <= 0 ? 11 : lockEpisode;
                logger.debug("PaidDramaDeeplink bind drama, dramaId=" + this.catalog.getId() + ", isPaidDramaMode=" + this.activity.paidDramaMode + ", paidDramaLockEpisode=" + this.activity.lockEpisode + ", isPro=" + LicenseManager.getInstance().isPro() + ", disableAdFeed=" + this.activity.paidDramaMode);
                if (this.activity.paidDramaMode) {
                    this.activity.logPaidDramaAction(this.activity.currentEpisode, "paid_mode_enter");
                }
                // Four background jobs follow, each queued only if the presenter still has a view.
                // The third job uses activity.drama, which was just set to this catalog.
                DramaPlayPresenter presenterA = (DramaPlayPresenter)presenterHolder.getPresenter();
                String dramaId = this.catalog.getId();
                DramaPlayView view1 = presenterA.view;
                if (view1 != null) {
                    DispatchRunnable runnable = new DispatchRunnable(2, view1, dramaId);
                    ThreadPools.mediumExecutor.execute(runnable);
                }
                DramaPlayPresenter dramaPlayPresenter2 = (DramaPlayPresenter)presenterHolder.getPresenter();
                String dramaId2 = this.catalog.getId();
                DramaPlayView g2 = dramaPlayPresenter2.view;
                if (g2 != null) {
                    PlayFavoriteTask runnable2 = new PlayFavoriteTask(dramaPlayPresenter2, g2, dramaId2, 2);
                    ThreadPools.mediumExecutor.execute(runnable2);
                }
                DramaPlayPresenter dramaPlayPresenter3 = (DramaPlayPresenter)presenterHolder.getPresenter();
                ContentItem catalog = this.activity.drama;
                DramaPlayView view3 = dramaPlayPresenter3.view;
                if (view3 != null) {
                    DispatchTask runnable3 = new DispatchTask(dramaPlayPresenter3, view3, catalog, 21);
                    ThreadPools.mediumExecutor.execute(runnable3);
                }
                DramaPlayPresenter dramaPlayPresenter4 = (DramaPlayPresenter)presenterHolder.getPresenter();
                g2 = dramaPlayPresenter4.view;
                if (g2 != null) {
                    DramaPlayActivity page = (DramaPlayActivity)g2;
                    ExitRecommendationCache.getInstance().loadRecommendations(page, false, new ImageResultHandler(dramaPlayPresenter4));
                }
                this.activity.bottomTitleView.setText((CharSequence)this.catalog.getName());
                this.activity.episodesView.setText((CharSequence)this.activity.getString(R.string.total_episodes_count, Integer.valueOf(this.catalog.getRank())));
                DramaPlayActivity dramaPlayActivity2 = this.activity;
                String dramaId3 = this.catalog.getId();
                ContentItem catalog2 = this.catalog;
                // The last argument is the inverse of isPaidDramaMode, matching the disableAdFeed
                // value logged above.
                DramaPagerAdapter dramaPagerAdapter = new DramaPagerAdapter(dramaPlayActivity2, dramaId3, catalog2.getRank(), !this.activity.paidDramaMode);
                this.activity.pagerAdapter = dramaPagerAdapter;
                this.activity.pager.setAdapter(dramaPagerAdapter);
                // Orientation 1 makes the pager scroll vertically, and an offscreen limit of 2
                // keeps two pages on each side of the current one.
                this.activity.pager.setOrientation(1);
                this.activity.pager.setOffscreenPageLimit(2);
                this.activity.pager.registerOnPageChangeCallback(new PlayPageCallback(this.activity, this.catalog));
                this.activity.updateImmersiveMode();
                int requestedEpisode = -1;
                if (this.activity.getIntent() != null) {
                    requestedEpisode = this.activity.getIntent().getIntExtra("play_ep", -1);
                }
                int targetEpisode;
                // A positive play_ep is clamped to the range 1 to the episode count, so play_ep 15
                // with 10 episodes becomes 10. Zero or negative values pass through unchanged and
                // mean no episode was requested.
                if (requestedEpisode > 0) {
                    int totalEpisodes2 = this.catalog.getRank();
                    if (totalEpisodes2 > 0) {
                        targetEpisode = Math.min(Math.max(1, requestedEpisode), totalEpisodes2);
                    } else {
                        targetEpisode = 0;
                    }
                } else {
                    targetEpisode = requestedEpisode;
                }
                // When clamping changed the episode, the intent is rewritten with the new play_ep
                // and its seek_to is dropped, since that position was for the requested episode.
                // The progress lookup is also re-enabled.
                if (targetEpisode != requestedEpisode) {
                    this.activity.getIntent().removeExtra("seek_to");
                    this.activity.getIntent().putExtra("play_ep", targetEpisode);
                    this.activity.skipProgressRestore = false;
                }
                boolean forYouChoice = this.activity.getIntent() != null && this.activity.getIntent().getBooleanExtra("show_for_you_episode_choice", false);
                if (targetEpisode > 0) {
                    this.activity.swipeCount = this.activity.getIntent().getIntExtra("ad_counter", this.activity.swipeCount);
                    String dramaId4 = this.catalog.getId();
                    SeekToEpisodeRunnable seekRunnable = new SeekToEpisodeRunnable(this.activity, targetEpisode, forYouChoice);
                    // A positive seek_to or skipProgressLookup means the start position is already
                    // decided, so the seek runs now on this thread. Otherwise EpisodeLookupTask
                    // runs in the background and is given seekRunnable.
                    boolean hasSeek = Float.compare((this.activity.getIntent() != null) ? this.activity.getIntent().getFloatExtra("seek_to", 0.0f) : 0.0f, 0.0f) > 0;
                    if (hasSeek || this.activity.skipProgressRestore) {
                        seekRunnable.run();
                    } else {
                        TaskRunnable seekRequest = new TaskRunnable(targetEpisode, 5, this.activity, dramaId4, seekRunnable);
                        ThreadPools.mediumExecutor.execute(seekRequest);
                    }
                } else if (this.activity.getIntent() != null && this.activity.getIntent().getBooleanExtra("play_next", false)) {
                    // play_next starts at episode 2, or at 1 when the drama has a single episode.
                    // If the adapter has no page for that episode, it falls back to
                    // ResumeEpisodeTask, as the default path does.
                    int startByCount = this.catalog.getRank();
                    startByCount = Math.min(2, startByCount);
                    int index = this.activity.pagerAdapter.findEpisodeIndex(startByCount);
                    if (index >= 0) {
                        this.activity.pager.setCurrentItem(index, false);
                        this.activity.titleView.setText((CharSequence)this.activity.getString(R.string.episode_index, Integer.valueOf(startByCount)));
                    } else {
                        String dramaId4 = this.catalog.getId();
                        int totalEpisodes3 = this.activity.drama.getRank();
                        PlayProgressTask returnRequest = new PlayProgressTask(this.activity, dramaId4, totalEpisodes3, 1);
                        ThreadPools.mediumExecutor.execute(returnRequest);
                    }
                } else {
                    // With no requested episode and no play_next, the start point comes from
                    // ResumeEpisodeTask on a background thread.
                    String dramaId5 = this.catalog.getId();
                    int totalEpisodes4 = this.activity.drama.getRank();
                    PlayProgressTask returnRequest3 = new PlayProgressTask(this.activity, dramaId5, totalEpisodes4, 1);
                    ThreadPools.mediumExecutor.execute(returnRequest3);
                }
                // The details sheet opens for currentEpisode as it stands now, which may be read
                // before the background lookup above has run its seek.
                if (this.activity.getIntent() != null && this.activity.getIntent().getBooleanExtra("show_drama_details", false)) {
                    String dramaId6 = this.catalog.getId();
                    this.activity.showDetailsSheet(this.activity.currentEpisode, dramaId6);
                }
            } else {
                // If the activity closed mid-bind, the drama is not bound: the failure is logged,
                // a toast is shown and the activity finishes.
                this.activity.logPlayEvent("drama_bind_result", -1, "failed", "page_closed", this.catalog.getId());
                Toast.makeText(this.activity, R.string.no_connection_try_again_later, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } else {
            this.activity.drama = this.catalog;
            // A details fragment already attached under drama_details_fragment is given the
            // refreshed catalog.
            Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("drama_details_fragment");
            if (fragment instanceof DramaDetailsFragment) {
                DramaDetailsFragment f = (DramaDetailsFragment)fragment;
                f.bindDrama(this.catalog);
            }
            if (this.activity.pagerAdapter != null) {
                this.activity.pagerAdapter.setEpisodeCount(totalEpisodes);
                this.activity.episodesView.setText((CharSequence)this.activity.getString(R.string.total_episodes_count, Integer.valueOf(totalEpisodes)));
            }
            if (totalEpisodes == 0) {
                this.activity.showNoConnection(R.string.no_playable_episodes);
                return;
            }
            // If the catalog now has fewer episodes than the current one, the pager moves to the
            // last episode: current 12 with 10 episodes scrolls to 10.
            if (this.activity.currentEpisode > totalEpisodes) {
                this.activity.showLoadFailed();
                this.activity.scrollToEpisode(totalEpisodes);
            } else {
                if (pendingEpisodes.contains(Integer.valueOf(this.activity.currentEpisode))) {
                    DramaPlayerFragment currentFragmentCache = this.activity.findFragment(this.activity.pager.getCurrentItem());
                    // An automatic reload is queued only when autoRetry is set and the cached page
                    // at the pager's position holds the current episode. The unavailable message
                    // shows in both cases.
                    if (this.autoRetry && currentFragmentCache != null && currentFragmentCache.dramaNum == this.activity.currentEpisode) {
                        this.activity.showNoConnection(R.string.episode_currently_unavailable);
                        DramaPlayerPresenter pP = (DramaPlayerPresenter)currentFragmentCache.presenter.getPresenter();
                        String dramaId7 = currentFragmentCache.dramaId;
                        int episodeNumber = currentFragmentCache.dramaNum;
                        DramaPlayerPresenter dramaPlayerPresenter = pP;
                        if (dramaPlayerPresenter.view != null) {
                            dispatch.DispatchRunnable retry = new dispatch.DispatchRunnable(dramaPlayerPresenter, dramaId7, episodeNumber, 22);
                            ThreadPools.mediumExecutor.execute(retry);
                        }
                    } else {
                        this.activity.showNoConnection(R.string.episode_currently_unavailable);
                    }
                } else if (this.activity.noConnectionLayout.getVisibility() == 0 && this.activity.failedEpisode == -1) {
                    this.activity.showLoadFailed();
                }
            }
        }
    }
}
