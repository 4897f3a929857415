/*
 * Runs full-screen playback for one drama. A ViewPager2 of DramaPlayerFragment pages shares a single
 * SharedPlayerController, and a PlaybackOrchestrator is rebuilt whenever that controller changes.
 * Background load tasks deliver episode data to onEpisodeDataLoaded, which caches it, checks the
 * paid lock and ad state, and passes it to scheduleDispatchPlay; that method starts playback,
 * sends start analytics and triggers preloadNextEpisode. bindFragmentSession must run for the
 * current page before any dispatch. It either keeps the controller, swaps a parked one back in, or
 * creates a new one, and it bumps playToken, which later checks compare against to skip work from
 * an earlier binding. A controller may arrive from PendingSessionManager or PreloadManager in onCreate
 * and may be offered back to PendingSessionManager when the activity finishes, and this changes whether
 * onPause and onDestroy may touch it.
 */
package com.cytevel.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.r0_2;
import androidx.viewpager2.widget.ViewPager2;

import ads.ExitAdCallback;
import ads3.AdsManager;
import adtype.AdType;
import app.analytics.EventTracker;
import attribution.AttributionHub;
import attribution.AttributionRoute;
import app.media.ImageResultHandler;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama2.CarouselHighlightConfig;
import app.drama2.ExitRecommendationCache;
import app.drama2.TelteRelConfig;
import contract.DramaPlayPresenterContract;
import contract.DramaPlayView;
import app.player.SharedPlayerController;
import prefs.AppPreferences;
import app.ranking.ExtraParams;
import app.drama.db.EpisodeProgressDao;
import app.drama.db.DramaDatabase;
import app.deeplink.DeepLinkRouter;
import app.deeplink.DeepLinkTracker;
import app.dispatch2.DispatchRunnable;
import dispatch.OverlayTouchListener;
import app.drama.list.DramaDetailsFragment;
import drama.DramaPageHost;
import app.drama.feed.DramaPlayerFragment;
import app.drama.feed.DramaExitConfirmationDialogFragment;
import app.drama.feed.DramaUnlockFragment;
import session.PendingPlaySession;
import playback.PendingSessionManager;
import playback.PlaybackOrchestrator;
import playback.PreloadSession;
import playback.PreloadManager;
import ads5.InterstitialAdController;
import app.license2.LicenseManager;
import events.LicenseStatusEvent;
import load.DramaLoadTask;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.player.DramaPagerAdapter;
import app.player.DramaPlayClickListener;
import app.player.DramaPlayDelayedAction;
import app.player.DramaPlayFragmentResultListener;
import player.DramaPreloadTask;
import app.player.NetworkRetryCallback;
import app.player.PlayerEventListener;
import player.RetainedSession;
import prefs.PrefsStore;
import app.util4.PresenterBinding;
import app.remoteconfig.RemoteConfig;
import repository.PlayDataRepository;
import app.drama.task.SaveEpisodeProgressTask;
import tasks.RefreshPlayDataTask;
import app.util.DeviceUtils;

import com.bumptech.glide.Glide;
import com.facebook.appevents.v_2;
import playerengine.LogRuntime;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.cytevel.ui.presenters.DramaPlayPresenter;
import com.cytevel.ui.view.SharedDramaPlayerView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import app.params.EventParams;
import app.util3.AppUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.HashSet;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import you.drama.shorts.R;

/**
 * Serves as the page host for its fragments and as the view of the presenter bound by the
 * annotation. Its state is held in public fields that many methods and helper objects built with
 * this activity read and change. Nearly all of it is touched on the main thread; episodeDataCache
 * is the exception and is always accessed under its own monitor here.
 */
@PresenterBinding(DramaPlayPresenter.class)
public class DramaPlayActivity extends ThemedBaseActivity<DramaPlayPresenterContract> implements DramaPageHost, DramaPlayView {

    public static final AppLogger logger = new AppLogger("DramaPlayActivity");

    /**
     * Refreshed play data waiting for a network retry. retryNetwork consumes it and clears it, and
     * releaseSession clears it too. While it is non-null, tryPlayCurrent defers to retryNetwork
     * instead of dispatching.
     */
    public ContentSummary pendingPlayData;
    /**
     * Set by bindFragmentSession to the episodeKey of a newly created session whose episode has a
     * saved position above zero in progressByKey.
     */
    public String resumeKey;
    /**
     * Becomes true when retryNetwork replays refreshed data; releaseSession resets it.
     */
    public boolean retryRefreshed;
    public long positionMs;
    /**
     * Together with lastFragmentEpisode, identifies the drama and episode last stamped with a new
     * play token. bindSession resets both, so the next bindFragmentSession always issues a fresh
     * token for a new scheduler.
     */
    public String lastDramaId;
    public ContentItem drama;
    /**
     * Set by loadDrama before it queues the load task, so a second call returns at once.
     * onEpisodeLoadFailed also reads it before it shows the unavailable message.
     */
    public boolean loadingDrama;
    /**
     * True while the failure screen from showNoConnection is shown. tryPlayCurrent and
     * scheduleDispatchPlay do nothing until showLoadFailed clears it.
     */
    public boolean loadFailed;
    public ViewPager2 pager;
    public DispatchRunnable dispatchRunnable;
    public TextView titleView;
    public TextView bottomTitleView;
    public TextView episodesView;
    public DramaPagerAdapter pagerAdapter;
    public TextView playSpeedView;
    public TextView dubbedView;
    /** Ids of the dubbed and original versions of the drama playing; the dub switch opens one. */
    public String dubbedDramaId;
    public String originalDramaId;
    public RelativeLayout titleArea;
    public View buttonArea;
    public View favoriteButton;
    public ImageView favoriteIcon;
    /** Whether the playing drama is in the favourites; the favourite icon shows it. */
    public boolean isFavorite;
    public BlurView blurView;
    public ImageView stopImmersiveIcon;
    public long adClosedTime;
    public boolean episodeChoiceShown;
    public String handoffToken;
    public boolean fromHandoff;
    public boolean handoffDone;
    public boolean handoffExit;
    /**
     * Delayed action that onDestroy removes from the main handler and clears.
     */
    public DramaPlayDelayedAction pendingCallback;
    public String dramaTitle;
    public boolean paidDramaMode;
    public String dramaDescription;
    public String recommendedCoverUrl;
    /**
     * Makes the first paid-lock hit open the purchase screen and every later hit show the unlock
     * fragment instead.
     */
    public boolean lockHitTracked;
    public String recommendedDramaId;
    /**
     * True while the unlock fragment is shown. Cleared by removeUnlockFragment and by
     * dismissFragmentByTag for that tag, and counted as blocked playback in checkTargetFrame.
     */
    public boolean unlockShowing;
    /**
     * Startup deep-link trace read from the launch intent. When it is null, logPlayEvent and
     * StageReporter reporting are skipped and checkTargetFrame returns at once.
     */
    public AttributionRoute startupTrace;
    /**
     * Drama id from the launch intent. Dispatches and loaded data are accepted only when they
     * belong to this drama.
     */
    public String requestedDramaId;
    public String entrySource;
    public boolean activityResumed;
    /**
     * episodeKey of the last episode whose start analytics were sent, so repeated dispatches of
     * the same episode don't send them again.
     */
    public String lastPlayKey;
    public boolean logDubSelection;
    public boolean startupFallbackTrackedEpisodes;
    public RelativeLayout noConnectionLayout;
    public RelativeLayout contentLayout;
    public View overlayView;
    public View swipeLockView;
    public SharedPlayerController playerController;
    public TextView swipePromptText;
    public PlaybackOrchestrator playbackScheduler;
    public ImageView swipePromptIcon;
    public PlayerEventListener playbackListener;
    /**
     * At most one parked controller, kept for the previously bound episode. bindFragmentSession
     * swaps it back in when the user returns to that episode and closes it when a newer one
     * replaces it; onDestroy closes whatever remains.
     */
    public RetainedSession retainedSession;
    public NetworkRetryCallback networkCallback;
    /**
     * Drama the active controller is bound to, paired with currentEpisode. Both are set by
     * bindSession and bindFragmentSession, and isCurrentDrama compares play data against them.
     */
    public String currentDramaId;
    /**
     * Last validated network used for a retry. An automatic retry fires only when the active
     * network differs from this one.
     */
    public Network activeNetwork;
    /**
     * Set once a network retry has started. Later retryNetwork calls then only replay
     * pendingPlayData instead of probing connectivity again.
     */
    public boolean networkRetryPending;
    /**
     * Reset to false by bindSession and carried into every RetainedSession that is created.
     */
    public boolean sessionReady;
    public boolean networkBlocked;
    /**
     * Stays -1 until the first session is bound, so isCurrentDrama fails for every episode before
     * that.
     */
    public int currentEpisode = -1;
    /**
     * Last player position per episodeKey, recorded when a controller is parked or replaced. A
     * positive entry makes bindFragmentSession set resumeKey when that episode is bound again.
     */
    public final HashMap<String, Float> progressByKey = new HashMap<>();
    /**
     * Token of the current binding, copied from the scheduler's counter in bindFragmentSession. It
     * is passed with every play, preload and refresh request.
     */
    public long playToken = 0L;
    public int lastFragmentEpisode = -1;
    /**
     * Episodes whose load failed once and were re-requested through loadDrama. A second failure of
     * the default episode then shows the unavailable message, and a later successful load removes
     * the entry.
     */
    public final HashSet<Integer> pendingEpisodes = new HashSet<>();
    public boolean immersive = false;
    public boolean titleVisible = true;
    public int pageScrollState = 0;
    /**
     * Episode used when the pager has no valid page. saveProgress writes this episode, and
     * maybeHandoffController compares it with the play_ep extra.
     */
    public int defaultEpisode = 1;
    public int swipeCount = 0;
    public boolean swipeLockEnabled = false;
    public int playlistSize = 0;
    /**
     * Set by restartWith so finish skips the exit interstitial and finishes directly.
     */
    public boolean finishing = false;
    /**
     * Cleared by finishAndPrompt. onResume finishes through finishAndPrompt when this is set.
     */
    public boolean finishPending = false;
    public long enterTime = 0L;
    public boolean playEndReported = false;
    public boolean episodeListShown = false;
    public long playStartTime = 0L;
    public long lastPlayRequestTime = 0L;
    /**
     * Episode whose data did not match its page in onEpisodeDataLoaded. retryNetwork acts only on
     * this episode and tryResumeFocus skips it.
     */
    public int failedEpisode = -1;
    public boolean progressRestored = false;
    public float seekPosition = 0.0F;
    public long lastPrepareTime = 0L;
    public boolean resumeLocked = false;
    public boolean actionCooldown = false;
    /**
     * Set when the controller comes from a handoff, so restoreEpisodeProgress returns 0 instead of
     * reading the database.
     */
    public boolean skipProgressRestore = false;
    public float touchStartY = 0.0F;
    public boolean overlayShown = false;
    /**
     * Set by the overlay check (DramaPlayDelayedAction kind 1) while a deep-link prompt is open,
     * with whether the player was playing when it opened.
     */
    public boolean pausedForOverlay;
    public boolean wasPlayingBeforeOverlay;
    public boolean swipeLocked = false;
    /** When the locked-swipe toast last showed (wall clock), to show it at most every 600 ms. */
    public long lastSwipePromptTime;
    public final HashSet reportedEpisodes = new HashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean adBlocked = false;
    public int lastSelectedPosition = -1;
    public long lastSelectTime = 0L;
    /**
     * Episode data keyed by cacheKey and always accessed under its own monitor. Expired entries
     * are dropped on read, and cachePlayData never stores expired data.
     */
    public final HashMap<String, ContentSummary> episodeDataCache = new HashMap<>();
    /**
     * cacheKeys that already have a DramaPreloadTask queued. preloadNextEpisode checks and adds to
     * this set under the cache monitor, so each key is fetched once.
     */
    public final HashSet<String> preloadingKeys = new HashSet<>();
    public final HashSet<String> readyKeys = new HashSet<>();
    public boolean adBlocking = false;
    public int lastDispatchedEpisode = -1;
    public long lastDispatchTime = 0L;
    /**
     * When set, the next onResume clears it, removes pendingResumeTask and skips the paid-lock
     * check and play attempt.
     */
    public boolean skipNextResumePlay = false;
    /**
     * Token of a play attempt waiting for window focus; -1 means none. tryResumeFocus acts only
     * when this equals playToken, so a request from an earlier binding is ignored.
     */
    public long pendingFocusToken = -1L;
    /**
     * Delayed action removed from the main handler in onDestroy and in onResume when
     * skipNextResumePlay is set.
     */
    public final DramaPlayDelayedAction pendingResumeTask = new DramaPlayDelayedAction(this, 0);
    /**
     * First locked episode in paid-drama mode. With the default of 11, episodes 1 to 10 play
     * freely and episode 11 onward needs a pro license.
     */
    public int lockEpisode = 11;
    /**
     * frameKeys for which a rendered frame has been recorded. checkTargetFrame requires
     * membership, and refreshExpiredData removes the key so a new frame must be seen.
     */
    public final HashSet<String> observedFrames = new HashSet<>();
    /**
     * frameKey and reason pairs already written to the debug log, so a repeated check with the
     * same outcome doesn't log again.
     */
    public final HashSet<String> loggedFrameReasons = new HashSet<>();
    /**
     * Registered as a listener with AttributionHub in onCreate and posted on every resume.
     * onDestroy removes it from both the listener set and the handler.
     */
    public final DramaPlayDelayedAction resumeCheckTask = new DramaPlayDelayedAction(this, 1);

    /**
     * Sends play_drama_end once per episode start. The playEndReported flag is set here and reset
     * when onEpisodeDataLoaded dispatches newly loaded data.
     */
    public static void reportPlayEnd(DramaPlayActivity activity, ContentSummary data) {
        if (activity.playEndReported) {
            return;
        }
        EventTracker analytics = EventTracker.getInstance();
        EventParams params = new EventParams(4);
        DeepLinkTracker.addFlowParams(params, activity.startupTrace);
        params.putString("drama_id", data.getCombinedId());
        params.putInt(data.getVersion(), "number");
        params.putString("source", activity.entrySource);
        params.putString("drama_source", data.getSecondaryId());
        analytics.trackEvent("play_drama_end", (HashMap) params.values);
        activity.playEndReported = true;
    }

    /**
     * Records that the remove-ads dialog has been shown once more than two interstitials were
     * watched. A count of 3 sets the flag and a count of 2 leaves it; once true, the flag is not
     * rewritten here.
     */
    public static void updateRemoveAdsFlag(DramaPlayActivity activity) {
        PrefsStore store = TelteRelConfig.CONFIG;
        if (!store.getBoolean(activity, "has_shown_remove_ads_dialog", false)
                && store.getInt(activity, 0, "has_watched_interstitial_count") > 2) {
            store.putBoolean(activity, "has_shown_remove_ads_dialog", true);
        }
    }

    /**
     * Key for episodeDataCache, preloadingKeys and pendingEpisodes lookups: cacheKey(3, "abc")
     * gives "abc_3". It is kept distinct from episodeKey, which gives "abc#3" for the same input.
     */
    public static String cacheKey(int episode, String dramaId) {
        return dramaId + "_" + episode;
    }

    /**
     * Key for progressByKey, lastPlayKey and resumeKey, and the prefix of frameKey.
     */
    public static String episodeKey(int ep, String dramaId) {
        return dramaId + "#" + ep;
    }

    /**
     * NEW_TASK is added when the context is not an Activity, because Android requires it when an
     * activity is started from a non-activity context.
     */
    public static void launch(Context context, String dramaId, String source) {
        Intent intent = new Intent(context, DramaPlayActivity.class);
        intent.putExtra("drama_id", dramaId);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the extras that onCreate reads: play_ep chooses the episode and the handoff match,
     * and seek_to above 0 stops restoreEpisodeProgress from using the database. handoff_token is
     * added only when non-empty, so an empty token reaches onCreate as null.
     */
    public static void launchWithOptions(
        Context context,
        String dramaId,
        String source,
        int playEpisode,
        float seekTo,
        int adCounter,
        boolean showForYouEpisodeChoice,
        String handoffToken
    ) {
        Intent intent = new Intent(context, DramaPlayActivity.class);
        intent.putExtra("drama_id", dramaId);
        intent.putExtra("source", source);
        intent.putExtra("play_ep", playEpisode);
        intent.putExtra("seek_to", seekTo);
        intent.putExtra("ad_counter", adCounter);
        intent.putExtra("show_for_you_episode_choice", showForYouEpisodeChoice);
        if (!TextUtils.isEmpty(handoffToken)) {
            intent.putExtra("handoff_token", handoffToken);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Attempts to play the page currently shown, for example after resume or a license change. It
     * binds the page's session first, then defers if a paid lock applies or dispatches otherwise.
     * It does nothing while the failure screen is up or before the pager and scheduler exist.
     */
    public final void tryPlayCurrent(String reason) {
        if (loadFailed) {
            return;
        }
        // While a network callback is registered, the attempt is handed to retryNetwork in two
        // cases: no retry has started yet, or refreshed data is waiting.
        if (networkCallback != null && (!networkRetryPending || pendingPlayData != null)) {
            retryNetwork(false);
            return;
        }
        if (playbackScheduler == null || pager == null) {
            return;
        }
        DramaPlayerFragment fragment = findFragment(pager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        // Binding must come first, so that the dispatch below targets this page's controller and
        // the current playToken.
        bindFragmentSession(fragment);
        ContentSummary playData = fragment.currentEpisode;
        if (playData == null) {
            return;
        }
        // A locked episode leaves the page marked as pending, so it can play once unlocked.
        if (checkPaidLock(playData.getVersion(), "try_play_current_".concat(reason))) {
            fragment.setPlayButtonVisible(true);
            return;
        }
        String dispatchReason = "try_play_current_".concat(reason);
        if (playbackScheduler != null) {
            scheduleDispatchPlay(playData, dispatchReason);
        }
        fragment.setPlayButtonVisible(false);
        logger.debug("[player] tryPlayCurrentFragment reason=" + reason + ", ep=" + playData.getVersion());
    }

    /**
     * Turns swipe input back on and hides the touch overlay.
     */
    public final void restoreTouchInput() {
        pager.setUserInputEnabled(true);
        overlayShown = false;
        overlayView.setVisibility(View.GONE);
    }

    /**
     * Switches between immersive and normal chrome. The early return leaves the UI unchanged if
     * called before onCreate has found these views. The dubbed button is toggled only when
     * playlistSize is above 1, so a single-playlist drama never gets it back in normal mode.
     */
    public final void updateImmersiveMode() {
        if (titleArea == null || buttonArea == null || playSpeedView == null || stopImmersiveIcon == null) {
            return;
        }

        if (immersive) {
            titleArea.setVisibility(View.GONE);
            buttonArea.setVisibility(View.GONE);
            playSpeedView.setVisibility(View.GONE);
            if (playlistSize > 1) {
                dubbedView.setVisibility(View.GONE);
            }
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            // The insets controller picks its implementation by SDK level. The same controller is
            // used for leaving immersive mode and in onCreate.
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            insetsController.hide(1);
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            stopImmersiveIcon.setVisibility(View.VISIBLE);
        } else {
            titleArea.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            playSpeedView.setVisibility(View.VISIBLE);
            if (playlistSize > 1) {
                dubbedView.setVisibility(View.VISIBLE);
            }
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            new WindowInsetsControllerCompat(window, decorView).show(1);
            stopImmersiveIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Puts non-expired data into the cache under cacheKey, replacing any earlier entry for that
     * episode.
     */
    public final void cachePlayData(ContentSummary data) {
        if (data.isLocked()) {
            logger.debug("[player] skip cache expired play data, dramaId=" + data.getCombinedId() + ", ep=" + data.getVersion());
            return;
        }
        String key = cacheKey(data.getVersion(), data.getCombinedId());
        synchronized (episodeDataCache) {
            episodeDataCache.put(key, data);
        }
    }

    /**
     * True when the current page maps to an episode above 0 that the controller reports as its
     * primary episode. preloadNextEpisode and the dispatch path wait on this, so next-episode work
     * starts only after the visible episode is bound.
     */
    public final boolean isCurrentEpisodeReady() {
        if (playerController == null
                || pager == null
                || pagerAdapter == null
                || drama == null) {
            return false;
        }
        int currentPageEpisode = pagerAdapter.getEpisodeNumber(pager.getCurrentItem());
        return currentPageEpisode > 0
                && playerController.isPlayingEpisode(currentPageEpisode, drama.getId());
    }

    /**
     * Clears the failure state: loadFailed goes back to false, the failure text is reset, and the
     * content layout replaces the failure layout. onEpisodeDataLoaded calls this when a
     * re-requested episode loads for the current page.
     */
    public final void showLoadFailed() {
        loadFailed = false;
        TextView desc = noConnectionLayout.findViewById(R.id.tv_desc);
        desc.setText(R.string.load_failed_desc);
        noConnectionLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters the connectivity callback if one was registered, then resets all network-retry
     * state so a later retry starts from scratch.
     */
    public final void releaseSession() {
        if (networkCallback != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        activeNetwork = null;
        pendingPlayData = null;
        retryRefreshed = false;
        networkRetryPending = false;
        networkBlocked = false;
    }

    /**
     * Decides whether the startup target is truly on screen and playing. A single debug log and a
     * deferred stage report name the first failing condition; success is reported once every
     * condition holds.
     */
    public final void checkTargetFrame() {
        if (startupTrace == null) {
            return;
        }
        if (pager == null || playerController == null) {
            logPlayEvent("play_request", -1, "deferred", "player_not_initialized", requestedDramaId);
            return;
        }
        DramaPlayerFragment fragment = findFragment(pager.getCurrentItem());
        if (fragment == null) {
            logPlayEvent("play_request", -1, "deferred", "current_fragment_missing", requestedDramaId);
            return;
        }
        // Both the requested drama and the trace's drama must be the one on the current page;
        // otherwise the check is deferred.
        if (!TextUtils.equals(requestedDramaId, fragment.dramaId) || !TextUtils.equals(startupTrace.dramaId, fragment.dramaId)) {
            logPlayEvent("play_request", fragment.dramaNum, "deferred", "target_fragment_mismatch", fragment.dramaId);
            return;
        }
        String dramaId = fragment.dramaId;
        int episode = fragment.dramaNum;
        // The page counts as active only when the bound drama and episode are the page's own.
        boolean active = TextUtils.equals(currentDramaId, dramaId) && currentEpisode == episode;
        boolean fragmentVisible = active
                && fragment.isResumed()
                && fragment.getView() != null
                && fragment.getView().isShown()
                && contentLayout != null
                && contentLayout.isShown();
        boolean observed = observedFrames.contains(frameKey(episode, dramaId));
        boolean focused = hasWindowFocus();
        boolean primary = playerController.isPlayingEpisode(episode, dramaId);
        boolean playing = playerController.player.isPlaying();
        // Any one of these conditions counts as blocked: finishing, destroyed, an ad blocking,
        // adBlocked, the unlock fragment shown, or pending links on the router.
        boolean blocked = isFinishing()
                || isDestroyed()
                || isAdBlocking()
                || adBlocked
                || unlockShowing
                || ((DeepLinkRouter) AttributionHub.instance().router).hasPendingLinks();
        // Only the first failing condition in this order becomes the reason, so a page that is
        // both unfocused and not playing is reported as window_not_focused.
        String reason = null;
        if (!observed) {
            reason = "frame_not_observed";
        } else if (!activityResumed || !fragment.isResumed()) {
            reason = "page_not_resumed";
        } else if (!focused) {
            reason = "window_not_focused";
        } else if (!fragmentVisible) {
            reason = "fragment_not_visible";
        } else if (!primary) {
            reason = "primary_episode_mismatch";
        } else if (!playing) {
            reason = "player_not_playing";
        } else if (blocked) {
            reason = "playback_blocked";
        }
        if (reason != null) {
            String reasonKey = frameKey(episode, dramaId) + "#" + reason;
            // Each frame/reason combination is logged only once.
            if (loggedFrameReasons.add(reasonKey)) {
                logger.debug("[target_frame] reason=" + reason
                    + ", dramaId=" + dramaId
                    + ", ep=" + episode
                    + ", observed=" + observed
                    + ", activityResumed=" + activityResumed
                    + ", fragmentResumed=" + fragment.isResumed()
                    + ", focused=" + focused
                    + ", visible=" + fragmentVisible
                    + ", active=" + active
                    + ", primaryMatches=" + primary
                    + ", playing=" + playing
                    + ", blocked=" + blocked
                    + ", controller=" + System.identityHashCode(playerController));
            }
            // A flag for every condition is attached to the deferred stage report, which is sent
            // each time the check fails, while the debug log above appears only once per reason.
            EventParams params = new EventParams(4);
            params.putBoolean("frame_observed", observed);
            params.putBoolean("activity_resumed", activityResumed);
            params.putBoolean("fragment_resumed", fragment.isResumed());
            params.putBoolean("window_focused", focused);
            params.putBoolean("fragment_visible", fragmentVisible);
            params.putBoolean("active_episode", active);
            params.putBoolean("primary_matches", primary);
            params.putBoolean("primary_playing", playing);
            params.putBoolean("playback_blocked", blocked);
            params.putInt(System.identityHashCode(playerController), "controller_key");
            AttributionRoute trace = startupTrace;
            if (trace != null) {
                DeepLinkTracker.logStageWithParams(trace, "play_request", "deferred", reason, "DramaPlayActivity",
                        dramaId, episode, params);
            }
        }
        // Matches the reason checks above plus the active flag. Success is reported to the stage
        // log and to AttributionHub.
        if (observed && activityResumed && focused && fragmentVisible && active && primary && playing && !blocked) {
            logPlayEvent("target_first_frame", episode, "success", "visible_playback", dramaId);
            AttributionHub.instance().report(startupTrace, "success", "target_presented", "DramaPlayActivity");
        }
    }

    /**
     * Fragments of type r_2 are handled through their own B() call; any other added fragment is
     * removed in a transaction. Unlike dismissFragmentByTag, this does not touch the blur view or
     * unlockShowing, and an empty tag is ignored.
     */
    public final void removeFragmentByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes the tagged fragment and hides the blur layer. It returns true only if the fragment
     * was added, so callers can tell whether anything was dismissed.
     */
    public final boolean dismissFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            blurView.removeAllViews();
            blurView.setVisibility(View.GONE);
            if ("drama_unlock_fragment".equals(tag)) {
                unlockShowing = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the details, episode-choice, dub-selection and play-speed sheets before the activity
     * restarts with another drama.
     */
    public final void dismissSheets() {
        removeFragmentByTag("drama_details_fragment");
        removeFragmentByTag("ForYouEpisodeChoiceBottomSheet");
        removeFragmentByTag("DubSelectionBottomSheetFragment");
        removeFragmentByTag("play_speed");
    }

    /**
     * Starts playback of the given data, but only if it matches the current page's fragment and
     * the requested drama. Every gate that fails logs a deferred or failed play_request stage.
     * After dispatching, it sends start analytics once per episode and may trigger next-episode
     * preloading.
     */
    public final void scheduleDispatchPlay(ContentSummary data, String reason) {
        if (playbackScheduler == null || loadFailed) {
            return;
        }
        DramaPlayerFragment fragment = pager != null ? findFragment(pager.getCurrentItem()) : null;
        if (fragment != null) {
            String fragmentDramaId = fragment.dramaId;
            int fragmentEpisode = fragment.dramaNum;
            // Requires the data's drama and episode to match the current page; any other data
            // falls through to the episode_mismatch failure at the end.
            if (AppUtils.isSameKeyAndCount(fragmentEpisode, data.getVersion(), fragmentDramaId, data.getCombinedId())
                    && TextUtils.equals(requestedDramaId, data.getCombinedId())) {
                // Playback is never started while the activity or the page is paused; onResume and
                // tryPlayCurrent retry later.
                if (!activityResumed || !fragment.isResumed()) {
                    logPlayEvent("play_request", data.getVersion(), "deferred", "not_resumed", data.getCombinedId());
                    return;
                }
                // While the router reports blocking, the dispatch is dropped without a log entry.
                if (((DeepLinkRouter) AttributionHub.instance().router).hasPendingWork()) {
                    return;
                }
                // With pending links on the router, dispatch goes ahead only if the scheduler has
                // a pending ad switch. Otherwise it is logged as fullscreen_ad.
                if (((DeepLinkRouter) AttributionHub.instance().router).hasPendingLinks()) {
                    PlaybackOrchestrator scheduler = playbackScheduler;
                    boolean pendingAdSwitch;
                    synchronized (scheduler) {
                        pendingAdSwitch = scheduler.playing;
                    }
                    if (!pendingAdSwitch) {
                        logPlayEvent("play_request", data.getVersion(), "deferred", "fullscreen_ad", data.getCombinedId());
                        return;
                    }
                }
                // Expired data is never played. It is refreshed instead, and the fresh data is
                // expected to come back through the presenter.
                if (data.isLocked()) {
                    refreshExpiredData(data, "before_" + reason);
                    return;
                }
                if (checkPaidLock(data.getVersion(), "dispatch_" + reason)) {
                    logPlayEvent("play_request", data.getVersion(), "deferred", "paid_lock", data.getCombinedId());
                    return;
                }
                // Two dispatches of the same episode less than 400 ms apart count as one. If
                // episode 3 is sent at t=1000, a second call at t=1300 (delta 300) is skipped and
                // one at t=1450 goes through. A different episode always passes.
                int episode = data.getVersion();
                long now = SystemClock.elapsedRealtime();
                // Ignore repeated dispatches for the same episode within a short window.
                if (episode == lastDispatchedEpisode && now - lastDispatchTime < 400L) {
                    logger.debug("[player] skip duplicated dispatch for same ep, ep=" + episode + ", reason=" + reason
                            + ", deltaMs=" + (now - lastDispatchTime));
                    return;
                }
                lastDispatchedEpisode = episode;
                lastDispatchTime = now;
                lastPlayRequestTime = now;
                // The request is issued even while an ad blocks, but it is logged as deferred with
                // reason ad_showing.
                logPlayEvent("play_request", episode, isAdBlocking() ? "deferred" : "requested",
                        isAdBlocking() ? "ad_showing" : reason, data.getCombinedId());
                // If play finds nothing prepared, the data is queued under the scheduler's lock so
                // it starts once preparation completes.
                playbackScheduler.play(episode, playToken, data.getCombinedId());
                if (!playbackScheduler.canPlay(episode, data.getCombinedId())) {
                    PlaybackOrchestrator scheduler = playbackScheduler;
                    long token = playToken;
                    synchronized (scheduler) {
                        scheduler.play(data, null, reason, token);
                    }
                }
                // EventTracker and the target-frame check run only when no ad blocks. lastPlayKey
                // keeps a same-episode redispatch from counting again, so first_episode_start
                // (episode 1), play_drama_start and play_drama_start_2nd_ep (episode 2) are sent
                // once per switch.
                if (!isAdBlocking()) {
                    String playKey = episodeKey(data.getVersion(), data.getCombinedId());
                    if (!TextUtils.equals(lastPlayKey, playKey)) {
                        lastPlayKey = playKey;
                        if (data.getVersion() == 1) {
                            EventTracker analytics = EventTracker.getInstance();
                            EventParams params = new EventParams(4);
                            DeepLinkTracker.addFlowParams(params, startupTrace);
                            params.putString("drama_id", data.getCombinedId());
                            params.putString("drama_source", data.getSecondaryId());
                            params.putString("source", entrySource);
                            analytics.trackEvent("first_episode_start", (HashMap) params.values);
                        }
                        EventTracker analytics = EventTracker.getInstance();
                        EventParams params = new EventParams(4);
                        DeepLinkTracker.addFlowParams(params, startupTrace);
                        params.putString("drama_id", data.getCombinedId());
                        params.putInt(data.getVersion(), "number");
                        params.putString("drama_source", data.getSecondaryId());
                        params.putString("source", entrySource);
                        // Day of week runs from 1 for Monday to 7 for Sunday, and the hour is
                        // taken in the device's default time zone.
                        params.putInt(LocalDate.now().getDayOfWeek().getValue(), "time_week");
                        params.putInt(LocalTime.now(ZoneId.of(TimeZone.getDefault().getID())).getHour(), "time_hour");
                        analytics.trackEvent("play_drama_start", (HashMap) params.values);
                        if (data.getVersion() == 2) {
                            EventTracker secondAnalytics = EventTracker.getInstance();
                            EventParams secondParams = new EventParams(4);
                            DeepLinkTracker.addFlowParams(secondParams, startupTrace);
                            secondParams.putString("drama_id", data.getCombinedId());
                            secondParams.putInt(data.getVersion(), "number");
                            secondParams.putString("drama_source", data.getSecondaryId());
                            secondParams.putString("source", entrySource);
                            secondAnalytics.trackEvent("play_drama_start_2nd_ep", (HashMap) secondParams.values);
                        }
                    }
                    checkTargetFrame();
                }
                // Preloads the next episode only once the visible one is confirmed as the
                // controller's primary.
                if (pager != null && isCurrentEpisodeReady()) {
                    preloadNextEpisode(pager.getCurrentItem(), playToken);
                }
                return;
            }
        }
        logPlayEvent("play_request", data.getVersion(), "failed", "episode_mismatch", data.getCombinedId());
    }

    /**
     * Adds the controller's identity hash to episodeKey, so a frame seen with one controller does
     * not count after the session moves to another. For example, "abc#3#12345".
     */
    public final String frameKey(int episode, String dramaId) {
        return episodeKey(episode, dramaId) + "#" + System.identityHashCode(playerController);
    }

    /**
     * Returns the episode of the current page when it is above 0, and otherwise defaultEpisode.
     */
    public final int resolveCurrentEpisode() {
        if (pagerAdapter != null && pager != null) {
            int current = pagerAdapter.getEpisodeNumber(pager.getCurrentItem());
            if (current > 0) {
                return current;
            }
        }
        return defaultEpisode;
    }

    /**
     * Returns 0 without a controller and clamps negative player positions to 0.
     */
    public final float getPlayerPosition() {
        SharedPlayerController controller = playerController;
        if (controller == null) {
            return 0.0F;
        }
        return Math.max(0.0F, controller.player.getCurrentPosition());
    }

    /**
     * Returns null before the adapter exists, or when the page's fragment is not yet created or
     * has another type.
     */
    public final DramaPlayerFragment findFragment(int position) {
        if (pagerAdapter == null) {
            return null;
        }
        // ViewPager2 tags its fragments with "f" followed by the item id.
        String tag = "f" + (long) position;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DramaPlayerFragment) {
            return (DramaPlayerFragment) fragment;
        }
        return null;
    }

    /**
     * Read-through lookup that evicts stale data. An expired entry is removed and reported as
     * missing, so callers never get expired data from the cache.
     */
    public final ContentSummary getCachedPlayData(int episode, String dramaId) {
        synchronized (episodeDataCache) {
            String key = cacheKey(episode, dramaId);
            ContentSummary data = episodeDataCache.get(key);
            if (data == null || !data.isLocked()) {
                return data;
            }
            logger.debug("[player] drop expired cached play data, dramaId=" + dramaId + ", ep=" + episode);
            episodeDataCache.remove(key);
        }
        return null;
    }

    /**
     * Returns true when the episode must not play, and in that case also cancels scheduling. In
     * paid mode an episode of 1 or higher below lockEpisode, or any episode for a pro user, is
     * allowed and closes any unlock fragment. From lockEpisode up, the first hit opens the
     * purchase screen and later hits add the unlock fragment unless it is already shown. Episodes
     * below 1 and non-paid mode always pass.
     */
    public final boolean checkPaidLock(int episode, String reason) {
        boolean paidMode = this.paidDramaMode;
        if (paidMode && episode >= 1) {
            if (LicenseManager.getInstance().isPro()) {
                removeUnlockFragment();
                logger.debug("PaidDramaDeeplink lock check, ep=" + episode + ", lockEpisode=" + lockEpisode
                        + ", isPaidDramaMode=" + paidDramaMode + ", isPro=true, reason=" + reason + ", action=allow_pro");
                return false;
            }
            if (episode < lockEpisode) {
                removeUnlockFragment();
                logger.debug("PaidDramaDeeplink lock check, ep=" + episode + ", lockEpisode=" + lockEpisode
                        + ", isPaidDramaMode=" + paidDramaMode + ", isPro=false, reason=" + reason
                        + ", action=allow_before_lock");
                return false;
            }
            logger.debug("[paid_drama] block episode, ep=" + episode + ", lockEpisode=" + lockEpisode + ", reason=" + reason);
            logPaidDramaAction(episode, "lock_hit");
            PlaybackOrchestrator scheduler = playbackScheduler;
            if (scheduler != null) {
                scheduler.releasePlayers();
            }
            // The first lock hit opens the purchase page, later hits show the unlock fragment.
            if (!lockHitTracked) {
                lockHitTracked = true;
                logger.debug("PaidDramaDeeplink lock hit, ep=" + episode + ", lockEpisode=" + lockEpisode
                        + ", isPaidDramaMode=" + paidDramaMode + ", isPro=false, reason=" + reason + ", action=open_pro");
                logPaidDramaAction(episode, "open_pro");
                openPurchase();
                return true;
            }
            logger.debug("PaidDramaDeeplink lock hit, ep=" + episode + ", lockEpisode=" + lockEpisode
                    + ", isPaidDramaMode=" + paidDramaMode + ", isPro=false, reason=" + reason + ", action=show_unlock");
            // The unlock fragment is added only while the drama is loaded and the activity is
            // alive. The method still returns true, so playback stays blocked even when no
            // fragment can be shown.
            if (drama != null && !isFinishing() && !isDestroyed()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("drama_unlock_fragment");
                if (fragment == null || !fragment.isAdded() || !unlockShowing) {
                    String dramaId = drama.getId();
                    String coverUrl = drama.getCoverUrl();
                    Bundle args = new Bundle();
                    args.putString("drama_id", dramaId);
                    args.putInt("episode", episode);
                    args.putString("cover_url", coverUrl);
                    DramaUnlockFragment unlockFragment = new DramaUnlockFragment();
                    unlockFragment.setArguments(args);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.top_container, unlockFragment, "drama_unlock_fragment");
                    transaction.commitAllowingStateLoss();
                    showBlur();
                    unlockShowing = true;
                    logPaidDramaAction(episode, "show_unlock");
                }
            }
            return true;
        }
        logger.debug("PaidDramaDeeplink lock check, ep=" + episode + ", lockEpisode=" + lockEpisode
                + ", isPaidDramaMode=" + paidDramaMode + ", isPro=" + LicenseManager.getInstance().isPro()
                + ", reason=" + reason + ", action=allow");
        return false;
    }

    /**
     * Removes the unlock fragment if it was added. The blur is cleared only if the fragment was
     * marked as shown, and the flag always ends up false.
     */
    public final void removeUnlockFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("drama_unlock_fragment");
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        if (unlockShowing) {
            blurView.removeAllViews();
            blurView.setVisibility(View.GONE);
        }
        unlockShowing = false;
    }

    /**
     * Compares against the bound session, not the visible page.
     */
    public final boolean isCurrentDrama(ContentSummary data) {
        return TextUtils.equals(currentDramaId, data.getCombinedId())
                && currentEpisode == data.getVersion();
    }

    /**
     * Uses object identity, so a different fragment instance for the same episode does not count
     * as current.
     */
    public final boolean isCurrentFragment(DramaPlayerFragment fragment) {
        return pager != null
                && pagerAdapter != null
                && findFragment(pager.getCurrentItem()) == fragment;
    }

    /**
     * Same test as the lock branch of checkPaidLock, but with no side effects, so it is safe to
     * use for preloading and progress decisions.
     */
    public final boolean isLockedEpisode(int episode) {
        return paidDramaMode
            && episode >= lockEpisode
            && !LicenseManager.getInstance().isPro();
    }

    /**
     * True when the router reports blocking or adBlocking is set. Otherwise it is true when the
     * scheduler has a pending ad switch, read under the scheduler's lock, or when the router has
     * pending links.
     */
    public final boolean isAdBlocking() {
        if (!((DeepLinkRouter) AttributionHub.instance().router).hasPendingWork() && !adBlocking) {
            PlaybackOrchestrator scheduler = playbackScheduler;
            if (scheduler != null) {
                boolean pendingAdSwitch;
                synchronized (scheduler) {
                    pendingAdSwitch = scheduler.playing;
                }
                if (pendingAdSwitch) {
                    return true;
                }
            }
            if (!((DeepLinkRouter) AttributionHub.instance().router).hasPendingLinks()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Queues DramaLoadTask on the background executor for requestedDramaId. A call while
     * loadingDrama is set is ignored.
     */
    public final void loadDrama(boolean delayed, boolean preferAttributedEntry) {
        if (loadingDrama) {
            return;
        }
        loadingDrama = true;
        String dramaId = requestedDramaId;
        DramaLoadTask task = new DramaLoadTask(dramaId, delayed, preferAttributedEntry, 1, this);
        ThreadPools.mediumExecutor.execute(task);
    }

    /**
     * Entry point for episode data loaded for a page. Mismatched data shows the failure screen for
     * the current page. Expired data is refreshed. Data for an off-screen page can be used to
     * preload the next episode. Data for the current page passes the lock and ad checks and is
     * then dispatched. Data for an episode beyond the drama's count, or before the drama is known,
     * is ignored.
     */
    public final void onEpisodeDataLoaded(DramaPlayerFragment fragment, ContentSummary data) {
        if (drama == null || data.getVersion() > drama.getRank()) {
            return;
        }
        String fragmentDramaId = fragment.dramaId;
        int fragmentEpisode = fragment.dramaNum;
        // The data must belong to this fragment and to the requested drama; otherwise the current
        // page is marked failed and left pending.
        if (!AppUtils.isSameKeyAndCount(fragmentEpisode, data.getVersion(), fragmentDramaId, data.getCombinedId())
                || !TextUtils.equals(requestedDramaId, data.getCombinedId())) {
            logPlayEvent("episode_load_result", data.getVersion(), "failed", "episode_mismatch", data.getCombinedId());
            if (isCurrentFragment(fragment)) {
                fragment.setPlayButtonVisible(true);
                failedEpisode = fragment.dramaNum;
                contentLayout.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Expired data is not cached. It is refreshed only for the current page.
        if (data.isLocked()) {
            logPlayEvent("episode_load_result", data.getVersion(), "deferred", "expired", data.getCombinedId());
            logger.debug("[player] ignore expired episode data, ep=" + data.getVersion());
            if (isCurrentFragment(fragment)) {
                refreshExpiredData(data, "episode_data_loaded_expired");
            }
            return;
        }
        // Clears this episode's earlier failure. The failure screen is lifted only when this is
        // the current page and loadFailed is set.
        Integer loadedEpisode = data.getVersion();
        if (pendingEpisodes.remove(loadedEpisode) && isCurrentFragment(fragment) && loadFailed) {
            showLoadFailed();
        }
        logPlayEvent("episode_load_result", data.getVersion(), "success", "data_loaded", data.getCombinedId());
        // Data is cached before the scheduler check, so it can serve later preloads even when no
        // scheduler exists yet.
        cachePlayData(data);
        if (playbackScheduler == null) {
            return;
        }
        if (!isCurrentFragment(fragment)) {
            logger.debug("[player] ignore non-current fragment callback, ep=" + data.getVersion() + ", fragmentEp=" + fragment.dramaNum);
            // For an off-screen page, the data is preloaded only if that page is exactly the next
            // playable page after the current one and that episode is unlocked. For example, with
            // the current page showing episode 4, data for episode 5 on the next page is
            // preloaded, while data for episode 7 is not.
            if (!isLockedEpisode(data.getVersion())
                    && RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "PreloadDramaPlayNextDrama", true)
                    && pager != null && pagerAdapter != null && drama != null && playbackScheduler != null
                    && isCurrentEpisodeReady()) {
                int currentItem = pager.getCurrentItem();
                int nextIndex = pagerAdapter.findNextEpisodeIndex(currentItem + 1);
                if (nextIndex >= 0 && findFragment(nextIndex) == fragment) {
                    int nextEpisode = pagerAdapter.getEpisodeNumber(nextIndex);
                    if (nextEpisode == data.getVersion() && !isLockedEpisode(nextEpisode)) {
                        playbackScheduler.preload(data, null, "offscreen_fragment_data_loaded", playToken);
                    }
                }
            }
            return;
        }
        // Drops a late callback whose episode is no longer the one on the current page.
        if (pager != null && pagerAdapter != null) {
            int currentPageEpisode = pagerAdapter.getEpisodeNumber(pager.getCurrentItem());
            if (currentPageEpisode > 0 && currentPageEpisode != data.getVersion()) {
                logger.debug("[player] ignore mismatched episode callback, currentEp=" + currentPageEpisode
                        + ", callbackEp=" + data.getVersion());
                return;
            }
        }
        // A locked episode leaves the page marked as pending, so it can play once unlocked.
        if (checkPaidLock(data.getVersion(), "episode_data_loaded")) {
            logPlayEvent("play_request", data.getVersion(), "deferred", "paid_lock", data.getCombinedId());
            fragment.setPlayButtonVisible(true);
            return;
        }
        // When this episode is already prepared, it is dispatched again to resume instead of
        // loading afresh.
        if (playbackScheduler.canPlay(data.getVersion(), data.getCombinedId())) {
            logger.debug("[player] same episode callback -> resume, ep=" + data.getVersion());
            scheduleDispatchPlay(data, "same_episode_loaded");
            fragment.setPlayButtonVisible(false);
            return;
        }
        // While an ad blocks, the episode is only prepared, so it can start as soon as the ad
        // ends.
        if (isAdBlocking()) {
            logPlayEvent("play_request", data.getVersion(), "deferred", "ad_showing", data.getCombinedId());
            prepareDuringAd(fragment, data);
            return;
        }
        lastPlayRequestTime = SystemClock.elapsedRealtime();
        if (playbackScheduler != null) {
            scheduleDispatchPlay(data, "fragment_data_loaded");
        }
        fragment.setPlayButtonVisible(false);
        playEndReported = false;
        if (pager != null) {
            preloadNextEpisode(pager.getCurrentItem(), playToken);
        }
    }

    /**
     * Warms the image cache for each cover URL, then for the first recommended drama's poster. If
     * the recommendation cache is empty, it starts a load instead. It stores the first
     * recommendation's id and poster for later use, and does nothing further when the presenter
     * has no view.
     */
    public final void preloadCovers(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String url = (String) list.get(i);
            Glide.with(this).load(url).preload();
        }
        DramaPlayPresenter presenter = (DramaPlayPresenter) this.presenter.getPresenter();
        DramaPlayView view = presenter.view;
        if (view == null) {
            return;
        }
        DramaPlayActivity activity = (DramaPlayActivity) view;
        ExitRecommendationCache cache = ExitRecommendationCache.getInstance();
        ArrayList items;
        synchronized (cache.lock) {
            items = cache.copyCachedDramas();
        }
        if (items == null || items.isEmpty()) {
            ExitRecommendationCache.getInstance().loadRecommendations(activity, false, new ImageResultHandler(presenter));
            return;
        }
        ContentItem first = (ContentItem) items.get(0);
        String posterUrl = first.getCoverUrl();
        activity.recommendedDramaId = first.getId();
        activity.recommendedCoverUrl = posterUrl;
        if (!TextUtils.isEmpty(posterUrl)) {
            Glide.with(activity).load(activity.recommendedCoverUrl).preload();
        }
    }

    /**
     * Makes the controller match the current page. There are four cases. It keeps the controller
     * if it already serves the page's episode or nothing is bound yet. It re-attaches the view for
     * the same episode. It swaps a matching retained session back in. Or it parks the current
     * session and creates a new controller. Afterwards it issues a new play token when the page
     * differs from the one last stamped.
     */
    public final void bindFragmentSession(DramaPlayerFragment fragment) {
        if (playerController == null || !isCurrentFragment(fragment)) {
            return;
        }
        String targetDramaId = fragment.dramaId;
        int targetEpisode = fragment.dramaNum;
        if (playerController.isPlayingEpisode(targetEpisode, targetDramaId)) {
            currentDramaId = targetDramaId;
            currentEpisode = targetEpisode;
            playerController.attachView(fragment.getPlayerContainer());
        } else if (TextUtils.isEmpty(currentDramaId)) {
            currentDramaId = targetDramaId;
            currentEpisode = targetEpisode;
            playerController.attachView(fragment.getPlayerContainer());
        } else if (TextUtils.equals(currentDramaId, targetDramaId) && currentEpisode == targetEpisode) {
            playerController.attachView(fragment.getPlayerContainer());
        } else {
            boolean resumedRetained = false;
            if (retainedSession != null
                    && TextUtils.equals(retainedSession.dramaId, targetDramaId)
                    && retainedSession.episode == targetEpisode) {
                RetainedSession session = retainedSession;
                retainedSession = null;
                boolean completed = session.completed;
                int sessionEpisode = session.episode;
                String sessionDramaId = session.dramaId;
                SharedPlayerController oldController = session.controller;
                // A retained session that finished playing is closed and its saved position
                // dropped. The code then falls through to create a fresh session below.
                if (completed) {
                    oldController.release();
                    progressByKey.remove(episodeKey(sessionEpisode, sessionDramaId));
                    logger.debug("[player] discard completed retained session, ep=" + targetEpisode);
                } else {
                    // Swap the retained session back in and retain the current one instead.
                    RetainedSession previous = null;
                    // The outgoing session's position is recorded and its scheduling stopped
                    // before it is parked. It is parked only if it was bound to a real episode.
                    if (!TextUtils.isEmpty(currentDramaId) && currentEpisode > 0) {
                        progressByKey.put(episodeKey(currentEpisode, currentDramaId), getPlayerPosition());
                        if (playbackScheduler != null) {
                            playbackScheduler.releasePlayers();
                        } else {
                            playerController.release();
                        }
                        previous = new RetainedSession(playerController, currentDramaId, currentEpisode, fromHandoff, sessionReady);
                    }
                    bindSession(oldController, sessionDramaId, sessionEpisode, session.prepare);
                    retainedSession = previous;
                    playerController.attachView(fragment.getPlayerContainer());
                    playerController.player.resume();
                    SharedDramaPlayerView playerView = fragment.playerView;
                    if (playerView != null) {
                        fragment.surfaceBound = true;
                        playerView.bindSurface();
                    }
                    logger.debug("[player] resume retained session, ep=" + targetEpisode);
                    resumedRetained = true;
                }
            }
            // Before a new controller is created, the outgoing session replaces any older retained
            // session, so at most one parked controller exists and the older one is closed.
            if (!resumedRetained) {
                if (playerController != null
                        && !TextUtils.isEmpty(currentDramaId)
                        && currentEpisode > 0) {
                    progressByKey.put(episodeKey(currentEpisode, currentDramaId), getPlayerPosition());
                    if (playbackScheduler != null) {
                        playbackScheduler.releasePlayers();
                    } else {
                        playerController.release();
                    }
                    if (retainedSession != null) {
                        retainedSession.controller.release();
                        retainedSession = null;
                    }
                    retainedSession = new RetainedSession(playerController, currentDramaId, currentEpisode, fromHandoff, sessionReady);
                }
                bindSession(new SharedPlayerController(LogRuntime.create(this)), targetDramaId, targetEpisode, false);
                playerController.attachView(fragment.getPlayerContainer());
                // A positive saved position marks this episode in resumeKey; a position of 0 or
                // none leaves resumeKey unchanged.
                Float restorePosition = progressByKey.get(episodeKey(targetEpisode, targetDramaId));
                if (restorePosition != null && restorePosition > 0.0F) {
                    resumeKey = episodeKey(targetEpisode, targetDramaId);
                }
                logger.debug("[player] create session, ep=" + targetEpisode);
            }
        }
        String fragmentDramaId = fragment.dramaId;
        int fragmentEpisode = fragment.dramaNum;
        // Increments the scheduler's token counter under its lock and adopts the result. If
        // tokenCounter was 4, the scheduler's current token and playToken both become 5, so
        // requests carrying 4 can be recognized as stale.
        if (playbackScheduler != null && (!TextUtils.equals(lastDramaId, fragmentDramaId) || lastFragmentEpisode != fragmentEpisode)) {
            PlaybackOrchestrator scheduler = playbackScheduler;
            long playerToken;
            synchronized (scheduler) {
                SystemClock.elapsedRealtime();
                scheduler.dramaId = fragmentDramaId;
                scheduler.currentEp = fragmentEpisode;
                playerToken = scheduler.lastPlayToken + 1L;
                scheduler.lastPlayToken = playerToken;
                scheduler.currentToken = playerToken;
            }
            playToken = playerToken;
            lastDramaId = fragmentDramaId;
            lastFragmentEpisode = fragmentEpisode;
        }
        // A handed-off controller that already serves this page has its surface bound at once.
        if (fromHandoff
                && playerController.isPlayingEpisode(fragment.dramaNum, fragment.dramaId)) {
            SharedDramaPlayerView playerView = fragment.playerView;
            if (playerView != null) {
                fragment.surfaceBound = true;
                playerView.bindSurface();
            }
        }
    }

    /**
     * Handles a load failure for an episode of the loaded drama. The first failure of an episode
     * re-requests the drama with a delay. A repeat failure shows the unavailable message, but only
     * for the default episode and only when no load is running. Failures for another drama or an
     * out-of-range episode are ignored.
     */
    public final void onEpisodeLoadFailed(int episode, String dramaId) {
        ContentItem current = drama;
        if (current != null && current.getId().equals(dramaId) && episode >= 1 && episode <= drama.getRank()) {
            if (pendingEpisodes.add(episode)) {
                loadDrama(true, false);
                return;
            }
            if (!loadingDrama && episode == defaultEpisode) {
                showNoConnection(R.string.episode_currently_unavailable);
            }
        }
    }

    /**
     * Saves progress first, whatever path follows. A restart or paid mode finishes directly.
     * Otherwise, when the exit placement may show an ad, the exit interstitial is shown and the
     * activity is not finished here; else the activity finishes.
     */
    @Override
    public final void finish() {
        logger.debug("finishing DramaPlayActivity");
        saveProgress("finish");
        if (finishing) {
            finishAndPrompt();
            return;
        }
        if (paidDramaMode) {
            finishAndPrompt();
            return;
        }
        if (AdsManager.getInstance().shouldShowAd(AdType.Interstitial, "I_ExitDramaPlay")) {
            InterstitialAdController.getInstance().doShowAd(this, "I_ExitDramaPlay", new ExitAdCallback(this));
            return;
        }
        finishAndPrompt();
    }

    /**
     * Outside paid mode, when the placement allows it, an interstitial is shown first and the
     * restart is not done here. Otherwise the activity restarts with the chosen drama at once.
     */
    public final void enterDramaFromExit(String dramaId, String source) {
        if (!paidDramaMode && AdsManager.getInstance().shouldShowAd(AdType.Interstitial, "I_EnterDramaPlayFromExitRec")) {
            InterstitialAdController.getInstance().doShowAd(this, "I_EnterDramaPlayFromExitRec", new ExtraParams(this, dramaId, source));
            return;
        }
        restartWith(dramaId, source);
    }

    /**
     * Passes the drama, current episode, lock episode and entry source to the purchase screen, so
     * the lock context is known there.
     */
    public final void openPurchase() {
        Intent intent = new Intent(this, PurchaseLicenseActivity.class);
        intent.putExtra("purchase_scene", "PaidDramaLock");
        intent.putExtra("paid_drama_id", drama != null ? drama.getId() : null);
        intent.putExtra("paid_drama_episode", resolveCurrentEpisode());
        intent.putExtra("paid_drama_lock_episode", lockEpisode);
        intent.putExtra("paid_drama_source", entrySource);
        startActivity(intent);
    }

    /**
     * Setting handoffExit stops maybeHandoffController from giving the controller away, and
     * finishing makes finish skip the exit ad. The new drama is launched before this activity
     * finishes.
     */
    public final void restartWith(String dramaId, String source) {
        dismissSheets();
        handoffExit = true;
        finishing = true;
        launch(this, dramaId, source);
        finish();
    }

    /**
     * Saves the player position for defaultEpisode on the background executor. It saves nothing
     * without a drama or controller, for an episode below 1, for a locked episode, or when the
     * presenter has no view.
     */
    public final void saveProgress(String reason) {
        if (drama == null || playerController == null) {
            return;
        }
        int episode = defaultEpisode;
        if (episode <= 0) {
            return;
        }
        if (isLockedEpisode(episode)) {
            logger.debug("PaidDramaDeeplink skip episode position progress, ep=" + defaultEpisode
                    + ", lockEpisode=" + lockEpisode + ", reason=" + reason);
            return;
        }
        long position = (long) playerController.player.getCurrentPosition();
        DramaPlayPresenterContract contract = (DramaPlayPresenterContract) presenter.getPresenter();
        String dramaId = drama.getId();
        int savedEpisode = defaultEpisode;
        DramaPlayView view = ((DramaPlayPresenter) contract).view;
        if (view != null) {
            SaveEpisodeProgressTask task = new SaveEpisodeProgressTask(view, dramaId, savedEpisode, position);
            ThreadPools.mediumExecutor.execute(task);
        }
    }

    /**
     * Preloads the next playable episode once the visible one is bound. Cached data goes straight
     * to the scheduler, together with the next page's player layout if that page exists. Otherwise
     * a background fetch is queued, unless the remote switch is off, the episode is locked, out of
     * range or pending a retry, or a fetch for it is already queued.
     */
    public final void preloadNextEpisode(int currentIndex, long token) {
        if (!RemoteConfig.getInstance()
                .getBoolean(CarouselHighlightConfig.getConfigServerName(), "PreloadDramaPlayNextDrama", true)) {
            return;
        }
        if (pagerAdapter == null || drama == null || playbackScheduler == null) {
            return;
        }
        if (!isCurrentEpisodeReady()) {
            return;
        }

        int nextIndex = pagerAdapter.findNextEpisodeIndex(currentIndex + 1);
        if (nextIndex < 0) {
            return;
        }
        int nextEpisode = pagerAdapter.getEpisodeNumber(nextIndex);
        if (nextEpisode <= 0 || isLockedEpisode(nextEpisode)) {
            return;
        }

        String dramaId = drama.getId();
        ContentSummary cached = getCachedPlayData(nextEpisode, dramaId);
        if (cached != null) {
            DramaPlayerFragment nextFragment = pagerAdapter == null
                ? null
                : findFragment(pagerAdapter.findEpisodeIndex(nextEpisode));
            FrameLayout playerLayout = nextFragment == null
                ? null
                : nextFragment.getPlayerContainer();
            playbackScheduler.preload(cached, playerLayout, "next_ep_preload_cached", token);
            return;
        }

        if (drama != null && drama.getId().equals(dramaId) && nextEpisode >= 1 && nextEpisode <= drama.getRank() && !pendingEpisodes.contains(nextEpisode)) {
            logger.debug("[player] preloadDramaPlayData start, dramaId=" + dramaId + ", ep=" + nextEpisode + ", token=" + token + ", allowVisualPreload=true");
            String key = cacheKey(nextEpisode, dramaId);
            // The cache is checked again and the key claimed under the same monitor, so two calls
            // cannot both start a fetch for the same episode.
            synchronized (episodeDataCache) {
                ContentSummary memo = episodeDataCache.get(key);
                if (memo != null && memo.isLocked()) {
                    episodeDataCache.remove(key);
                    memo = null;
                }
                if (memo != null || preloadingKeys.contains(key)) {
                    return;
                }
                preloadingKeys.add(key);
            }
            DramaPreloadTask task = new DramaPreloadTask(this, dramaId, nextEpisode, key, token);
            ThreadPools.mediumExecutor.execute(task);
        }
    }

    /**
     * Queues play for data that matches the page, attached to that page's player layout, while an
     * ad blocks. Expired data is refreshed instead, and mismatched data is logged as failed.
     */
    public final void prepareDuringAd(DramaPlayerFragment fragment, ContentSummary data) {
        if (playbackScheduler == null) {
            return;
        }
        String fragmentDramaId = fragment.dramaId;
        int fragmentEpisode = fragment.dramaNum;
        if (!AppUtils.isSameKeyAndCount(fragmentEpisode, data.getVersion(), fragmentDramaId, data.getCombinedId())) {
            logPlayEvent("play_request", data.getVersion(), "failed", "episode_mismatch", data.getCombinedId());
            return;
        }
        if (data.isLocked()) {
            refreshExpiredData(data, "prepare_during_ad_expired");
            return;
        }
        logger.debug("[player] prepare current ep during ad, ep=" + data.getVersion());
        playbackScheduler.play(data, fragment.getPlayerContainer(), "switch_ad_pending", playToken);
    }

    /**
     * The controller handoff must happen before the real finish, and the notification prompt is
     * started afterwards.
     */
    public final void finishAndPrompt() {
        finishPending = false;
        maybeHandoffController();
        super.finish();
        promptEnableNotificationsIfNeeded();
    }

    /**
     * Offers the controller back to the For You feed, but only once and only if it came from there
     * through a handoff. The episode must still be the one originally requested, and there must be
     * play data to hand back.
     */
    private void maybeHandoffController() {
        if (!fromHandoff || handoffDone || handoffExit) {
            return;
        }
        if (!"for_you".equals(entrySource) || TextUtils.isEmpty(handoffToken) || playerController == null || drama == null) {
            return;
        }
        Intent intent = getIntent();
        int intentEpisode = intent == null ? -1 : getIntent().getIntExtra("play_ep", -1);
        // If the user moved to another episode, for example play_ep 3 but defaultEpisode 5,
        // nothing is handed back.
        if (intentEpisode <= 0 || defaultEpisode != intentEpisode) {
            return;
        }
        ContentSummary input = getCachedPlayData(defaultEpisode, drama.getId());
        if (input == null) {
            DramaPlayerFragment fragment = pagerAdapter == null ? null : findFragment(pagerAdapter.findEpisodeIndex(defaultEpisode));
            input = fragment != null ? fragment.currentEpisode : null;
        }
        if (input == null) {
            return;
        }
        // The listener is detached and playback paused, so this activity no longer reacts to or
        // drives the controller. onPause and onDestroy then leave it alone because handoffDone is
        // set.
        playerController.listener = null;
        playerController.player.pause();
        String token = handoffToken;
        SharedPlayerController controller = playerController;
        // Hand the controller back to the For You feed; the offer expires after a delay.
        synchronized (PendingSessionManager.lock) {
            PendingPlaySession previous = PendingSessionManager.pendingSession;
            if (previous != null) {
                ((SharedPlayerController) previous.controller).release();
            }
            PendingSessionManager.pendingSession = new PendingPlaySession(token, 2, controller, input, input.getCombinedId(), input.getVersion(),
                    SystemClock.elapsedRealtime());
            PendingSessionManager.mainHandler.postDelayed(new v_2(token, 2), 31000L);
        }
        handoffDone = true;
        logger.debug("[player] offer handoff controller back to ForYou, dramaId=" + drama.getId() + ", ep=" + defaultEpisode);
    }

    /**
     * Opens the notification request screen at most once a day for users without the permission or
     * a pro license. If the last prompt was 3 hours ago, 10,800,000 ms is under 86,400,000, so
     * nothing is shown. A zero timestamp or a clock set backwards lets the prompt through.
     */
    private void promptEnableNotificationsIfNeeded() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
                || LicenseManager.getInstance().isPro()) {
            return;
        }
        PrefsStore store = AppPreferences.INSTANCE;
        long lastPromptTime = store.getLong(this, "last_prompt_request_notification_time", 0L);
        long elapsed = System.currentTimeMillis() - lastPromptTime;
        if (lastPromptTime > 0L && elapsed > 0L && elapsed < 86400000L) {
            logger.debug("Less than 1 day, don't showRequestNotificationIfNeeded");
            return;
        }
        store.putLong(this, "last_prompt_request_notification_time", System.currentTimeMillis());
        startActivity(new Intent(this, RequestNotificationActivity.class));
    }

    /**
     * Clears the episode's frame mark and cached data, then asks the presenter's repository to
     * fetch fresh play data. The refresh key combines the drama, episode and current token, for
     * example "abc#3#7", so concurrent refreshes for one binding are coalesced while a newer token
     * starts its own. Nothing is fetched when the presenter has no view.
     */
    public final void refreshExpiredData(ContentSummary data, String reason) {
        observedFrames.remove(frameKey(data.getVersion(), data.getCombinedId()));
        String key = cacheKey(data.getVersion(), data.getCombinedId());
        synchronized (episodeDataCache) {
            episodeDataCache.remove(key);
        }
        logger.debug("[player] request refresh expired play data, dramaId=" + data.getCombinedId()
                + ", ep=" + data.getVersion()
                + ", source=" + data.getSecondaryId()
                + ", reason=" + reason
                + ", staleExpired=" + data.isLocked());
        DramaPlayPresenterContract contract = (DramaPlayPresenterContract) presenter.getPresenter();
        long token = playToken;
        DramaPlayPresenter presenter = (DramaPlayPresenter) contract;
        DramaPlayView view = presenter.view;
        if (view != null) {
            DramaPlayActivity activity = (DramaPlayActivity) view;
            String dramaId = data.getCombinedId();
            int episode = data.getVersion();
            DramaPlayPresenter.logger.debug("[player] refresh expired play data, dramaId=" + dramaId + ", ep=" + episode
                    + ", source=" + data.getSecondaryId() + ", staleExpired=" + data.isLocked() + ", reason=" + reason);
            PlayDataRepository repository = presenter.playDataRepository;
            androidx.recyclerview.widget.c_2 callback = new androidx.recyclerview.widget.c_2(presenter, token, 9);
            String baseKey = dramaId + "#" + episode;
            String refreshKey = baseKey + "#" + token;
            // Concurrent refreshes for the same episode and token are coalesced.
            synchronized (repository.refreshingKeys) {
                if (!repository.refreshingKeys.add(refreshKey)) {
                    PlayDataRepository.logger.debug("[player] refresh expired play data coalesced, dramaId=" + dramaId
                            + ", ep=" + episode + ", reason=" + reason);
                    return;
                }
            }
            PlayDataRepository.logger.debug("[player] refresh expired play data start, dramaId=" + dramaId + ", ep="
                    + episode + ", reason=" + reason);
            RefreshPlayDataTask task = new RefreshPlayDataTask(repository, activity, dramaId, episode, callback, refreshKey);
            ThreadPools.mediumExecutor.execute(task);
            return;
        }
        DramaPlayPresenter.logger.error("[player] refresh expired play data ignored, hasView=" + (view != null)
                + ", hasContext=" + (view != null) + ", hasStaleData=true, reason=" + reason, null);
    }

    /**
     * Reads the saved position from the database only when no positive seek_to extra was passed,
     * restore is not suppressed by a handoff, and the episode is above 0. Otherwise, or when
     * nothing is saved, it returns 0.
     */
    public final float restoreEpisodeProgress(int episode, String dramaId) {
        if (Float.compare(getIntent() != null ? getIntent().getFloatExtra("seek_to", 0.0F) : 0.0F, 0.0F) <= 0
                && !skipProgressRestore && episode > 0) {
            long position = new EpisodeProgressDao(this, 1).getLastEpisodeProgress(episode, dramaId);
            if (position > 0L) {
                logger.debug("[player] restore episode progress from db, dramaId=" + dramaId + ", ep=" + episode
                        + ", positionSec=" + position);
                return position;
            }
        }
        return 0.0F;
    }

    /**
     * Sets up the window and views, registers fragment results and the event bus, then obtains a
     * controller. The controller comes from a matching handoff, from a startup preload, or is
     * created new, in that order. The scheduler and listener are wired to it before the drama load
     * starts. Without a drama id the activity shows a toast and finishes.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        startupTrace = intent == null ? null : AttributionRoute.fromBundle(intent.getBundleExtra("cytevel.startup_deep_link_trace"));
        String launchDramaId = getIntent() != null ? getIntent().getStringExtra("drama_id") : null;
        requestedDramaId = launchDramaId;
        logPlayEvent("player_open", -1, "success", "activity_created", launchDramaId);
        AttributionHub.instance().addListener(resumeCheckTask);
        EventBus.getDefault().register(this);
        if (!TelteRelConfig.CONFIG.getBoolean(this, "enable_screenshot", false)) {
            // FLAG_SECURE blocks screenshots and screen recording unless the developer screen's
            // Enable Screenshot allows them.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Restores whether the episode-choice sheet has already been shown, so it is not shown
        // again after recreation.
        if (bundle != null) {
            episodeChoiceShown = bundle.getBoolean("state_for_you_episode_choice_shown", false);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_drama_play);
        DeviceUtils.applyInsetsPadding(2, 519, findViewById(R.id.fl_title_area));
        DeviceUtils.applyInsetsPadding(13, 519, findViewById(R.id.root_view));
        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pager = (ViewPager2) findViewById(R.id.vp2);
        titleView = (TextView) findViewById(R.id.tv_title);
        bottomTitleView = (TextView) findViewById(R.id.tv_bottom_title);
        episodesView = (TextView) findViewById(R.id.tv_bottom_episodes);
        playSpeedView = (TextView) findViewById(R.id.tv_play_speed);
        dubbedView = (TextView) findViewById(R.id.tv_dubbed);
        titleArea = (RelativeLayout) findViewById(R.id.rl_title_area);
        buttonArea = findViewById(R.id.ll_btn_area);
        favoriteButton = findViewById(R.id.ll_favorite);
        favoriteIcon = (ImageView) findViewById(R.id.iv_favorite);
        blurView = (BlurView) findViewById(R.id.top_container);
        stopImmersiveIcon = (ImageView) findViewById(R.id.iv_stop_immersive);
        noConnectionLayout = (RelativeLayout) findViewById(R.id.rl_no_connection);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        overlayView = findViewById(R.id.overlay_view);
        swipeLockView = findViewById(R.id.ll_swipe_lock);
        swipePromptText = (TextView) findViewById(R.id.tv_swipe_prompt);
        swipePromptIcon = (ImageView) findViewById(R.id.iv_swipe_prompt);
        findViewById(R.id.iv_back).setOnClickListener(new DramaPlayClickListener(this, 0));
        findViewById(R.id.iv_feedback).setOnClickListener(new DramaPlayClickListener(this, 1));
        findViewById(R.id.ll_episodes).setOnClickListener(new DramaPlayClickListener(this, 4));
        findViewById(R.id.ll_immersive).setOnClickListener(new DramaPlayClickListener(this, 5));
        stopImmersiveIcon.setOnClickListener(new DramaPlayClickListener(this, 6));
        float playSpeed = TelteRelConfig.getPlaySpeed(this);
        playSpeedView.setText(playSpeed + "X");
        playSpeedView.setOnClickListener(new DramaPlayClickListener(this, 7));
        ((TextView) noConnectionLayout.findViewById(R.id.tv_retry)).setOnClickListener(new DramaPlayClickListener(this, 8));
        overlayView.setClickable(true);
        overlayView.setOnTouchListener(new OverlayTouchListener(this, 2));
        getSupportFragmentManager().setFragmentResultListener("drama_details", this, new DramaPlayFragmentResultListener(this, 6));
        getSupportFragmentManager().setFragmentResultListener("drama_exit_confirmation", this, new DramaPlayFragmentResultListener(this, 7));
        getSupportFragmentManager().setFragmentResultListener("drama_complete_recommendation", this, new DramaPlayFragmentResultListener(this, 0));
        getSupportFragmentManager().setFragmentResultListener("set_play_speed", this, new DramaPlayFragmentResultListener(this, 1));
        getSupportFragmentManager().setFragmentResultListener("on_episode_click", this, new DramaPlayFragmentResultListener(this, 2));
        getSupportFragmentManager().setFragmentResultListener("drama_unlock", this, new DramaPlayFragmentResultListener(this, 3));
        getSupportFragmentManager().setFragmentResultListener("dub_selection", this, new DramaPlayFragmentResultListener(this, 4));
        getOnBackPressedDispatcher().addCallback(this, new r0_2(5, this, false));
        entrySource = getIntent() != null ? getIntent().getStringExtra("source") : null;
        logger.debug("[playback_route] playerActivity=" + System.identityHashCode(this)
                + ", source=" + entrySource
                + ", dramaId=" + (getIntent() != null ? getIntent().getStringExtra("drama_id") : null));
        handoffToken = getIntent() != null ? getIntent().getStringExtra("handoff_token") : null;
        String dramaId = getIntent() != null ? getIntent().getStringExtra("drama_id") : null;
        int playEpisode = getIntent() != null ? getIntent().getIntExtra("play_ep", -1) : -1;
        // A matching handoff entry supplies the controller. Progress restore is then skipped, so
        // restoreEpisodeProgress returns 0 for it.
        PendingPlaySession handoff = PendingSessionManager.takeSession(playEpisode, 1, handoffToken, dramaId);
        if (handoff != null) {
            playerController = (SharedPlayerController) handoff.controller;
            fromHandoff = true;
            skipProgressRestore = true;
            logger.debug("[player] consume handoff controller, dramaId=" + dramaId + ", ep=" + playEpisode);
        } else {
            // A stale handoff entry that nothing claimed is closed and cleared, so its controller
            // is not kept alive.
            synchronized (PendingSessionManager.lock) {
                PendingPlaySession current = PendingSessionManager.pendingSession;
                if (current != null && PendingPlaySession.isExpired(current)) {
                    ((SharedPlayerController) PendingSessionManager.pendingSession.controller).release();
                    PendingSessionManager.pendingSession = null;
                }
            }
            if (playEpisode <= 0) {
                // Without an explicit episode, resume from the last saved episode (first episode by default).
                int lastEpisode = -1;
                if (!TextUtils.isEmpty(dramaId)) {
                    Context applicationContext = getApplicationContext();
                    SQLiteOpenHelper helper = DramaDatabase.getInstance(applicationContext.getApplicationContext());
                    Cursor cursor = null;
                    // The first play_progress row for the drama gives the episode. No row becomes
                    // 0, which then becomes 1. An empty drama id leaves -1, so no episode is
                    // resolved.
                    try {
                        cursor = helper.getReadableDatabase()
                                .query("play_progress", null, "drama_id = ? ", new String[]{dramaId},
                                        null, null, null);
                        if (cursor.moveToFirst()) {
                            lastEpisode = cursor.getInt(cursor.getColumnIndexOrThrow("ep_number"));
                        } else {
                            lastEpisode = 0;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (lastEpisode <= 0) {
                        lastEpisode = 1;
                    }
                }
                playEpisode = lastEpisode;
            }
            // The startup preload is taken under the registry lock, so only one activity can claim
            // it.
            Object lock = PreloadManager.lock;
            PreloadSession preload;
            synchronized (lock) {
                preload = PreloadManager.consumeSession(playEpisode, dramaId);
            }
            SharedPlayerController preloadedController;
            if (preload != null && (preloadedController = preload.controller) != null) {
                playerController = preloadedController;
                boolean frameObserved = true;
                // The frame flag is read under the same lock, and it counts only while the entry
                // still holds its controller.
                synchronized (lock) {
                    if (preload.controller == null || !preload.visualReady) {
                        frameObserved = false;
                    }
                }
                if (frameObserved) {
                    // Records the preloaded frame, so checkTargetFrame can treat the first frame
                    // as already observed.
                    observedFrames.add(frameKey(preload.episode, preload.dramaId));
                }
                String preloadDramaId = preload.dramaId;
                int preloadEpisode = preload.episode;
                EventParams params = new EventParams(4);
                params.putBoolean("frame_observed", frameObserved);
                params.putInt(System.identityHashCode(playerController), "controller_key");
                AttributionRoute trace = startupTrace;
                if (trace != null) {
                    DeepLinkTracker.logStageWithParams(trace, "play_request", "deferred", "startup_frame_snapshot",
                            "DramaPlayActivity", preloadDramaId, preloadEpisode, params);
                }
                logger.debug("[player] consume startup preload controller, dramaId=" + dramaId + ", ep=" + playEpisode
                        + ", visualFrameObserved=" + frameObserved
                        + ", controller=" + System.identityHashCode(playerController));
            } else {
                if (preload != null) {
                    logger.debug("[player] consume startup preload data without controller, dramaId=" + dramaId
                            + ", ep=" + playEpisode);
                }
                // Used when no handoff matches and no preload with a controller exists.
                playerController = new SharedPlayerController(LogRuntime.create(this));
            }
        }
        // The scheduler and listener are created only after the controller is final. bindSession
        // later reuses playbackListener for every new controller.
        playerController.setVolume(TelteRelConfig.getPlaySpeed(this));
        playerController.player.setMuted(false);
        SharedPlayerController controller = playerController;
        playbackScheduler = new PlaybackOrchestrator(controller);
        controller.listener = playbackListener = new PlayerEventListener(this);
        String targetDramaId = getIntent() != null ? getIntent().getStringExtra("drama_id") : null;
        // The drama load starts only when the intent names a drama.
        if (targetDramaId != null && !targetDramaId.isEmpty()) {
            loadDrama(false, false);
            return;
        }
        logPlayEvent("drama_load_result", -1, "failed", "empty_target", null);
        AttributionHub.instance().report(startupTrace, "failed", "empty_target", "DramaPlayActivity");
        Toast.makeText(this, R.string.no_connection_try_again_later, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Releases resources in a fixed order. Network state and the delayed actions go first, then
     * the active controller unless it was handed off, then any parked controller, and finally the
     * bus registration. An abandoned startup trace is reported only when the activity is really
     * finishing.
     */
    @Override
    public final void onDestroy() {
        releaseSession();
        HashSet listeners = ((DeepLinkRouter) AttributionHub.instance().router).listeners;
        DramaPlayDelayedAction checkTask = resumeCheckTask;
        listeners.remove(checkTask);
        Handler handler = mainHandler;
        handler.removeCallbacks(checkTask);
        if (isFinishing()) {
            AttributionHub.instance().report(startupTrace, "abandoned", "player_closed", "DramaPlayActivity");
        }
        logger.debug("[playback_route] playerActivity=" + System.identityHashCode(this) + ", lifecycle=destroy");
        handler.removeCallbacks(pendingResumeTask);
        DispatchRunnable runnable = dispatchRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            dispatchRunnable = null;
        }
        SharedPlayerController controller = playerController;
        // A handed-off controller is now held by PendingSessionManager, which closes it when it is
        // replaced, so it is not closed here.
        if (controller != null && !handoffDone) {
            controller.release();
        }
        RetainedSession session = retainedSession;
        if (session != null) {
            session.controller.release();
            retainedSession = null;
        }
        DramaPlayDelayedAction callback = pendingCallback;
        if (callback != null) {
            handler.removeCallbacks(callback);
            pendingCallback = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Once the user is pro, the unlock fragment is removed and the
     * current page retried; losing pro changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusEvent event) {
        if (!LicenseManager.getInstance().isPro()) {
            return;
        }
        removeUnlockFragment();
        tryPlayCurrent("license_changed");
    }

    /**
     * Saves progress and stops scheduling on pause. The cancel is skipped once the controller has
     * been handed off.
     */
    @Override
    public final void onPause() {
        activityResumed = false;
        logger.debug("[playback_route] playerActivity=" + System.identityHashCode(this) + ", lifecycle=pause");
        saveProgress("activity_onPause");
        PlaybackOrchestrator scheduler = playbackScheduler;
        if (scheduler != null && !handoffDone) {
            scheduler.releasePlayers();
        }
        super.onPause();
    }

    /**
     * Posts the resume check, then either honors a one-time skip or retries playback when the
     * current episode is not locked. A pending finish is completed in both paths, but in the
     * normal path only when the episode is not locked.
     */
    @Override
    public final void onResume() {
        logger.debug("[playback_route] playerActivity=" + System.identityHashCode(this) + ", lifecycle=resume");
        super.onResume();
        activityResumed = true;
        Handler handler = mainHandler;
        handler.post(resumeCheckTask);
        if (skipNextResumePlay) {
            skipNextResumePlay = false;
            handler.removeCallbacks(pendingResumeTask);
            if (finishPending) {
                finishAndPrompt();
            }
            return;
        }
        int episode;
        if (pagerAdapter != null && pager != null) {
            episode = pagerAdapter.getEpisodeNumber(pager.getCurrentItem());
        } else {
            episode = defaultEpisode;
        }
        if (!checkPaidLock(episode, "activity_resume")) {
            tryPlayCurrent("activity_resume");
            if (finishPending) {
                finishAndPrompt();
            }
        }
    }

    /**
     * Persists the flag that onCreate restores.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("state_for_you_episode_choice_shown", episodeChoiceShown);
    }

    /**
     * On gaining focus, it retries the focus-deferred play, retries the network, and rechecks the
     * startup target frame.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            tryResumeFocus();
            retryNetwork(false);
            checkTargetFrame();
        }
    }

    /**
     * Plays the current page once the window regains focus, for example after an ad closes. It
     * acts only when the pending focus token still equals playToken, the activity is resumed and
     * focused, no ad blocks, and the page's data is the bound episode. It clears the token before
     * playing, so the attempt happens once.
     */
    public final void tryResumeFocus() {
        long focusToken = pendingFocusToken;
        if (focusToken == -1L || focusToken != playToken || !activityResumed || !hasWindowFocus() || isAdBlocking()) {
            return;
        }
        if (pager == null) {
            return;
        }
        DramaPlayerFragment fragment = findFragment(pager.getCurrentItem());
        if (fragment == null || !fragment.isResumed()) {
            return;
        }
        ContentSummary playData = fragment.currentEpisode;
        if (playData == null || !isCurrentDrama(playData)) {
            return;
        }
        pendingFocusToken = -1L;
        if (failedEpisode == playData.getVersion() || checkPaidLock(playData.getVersion(), "after_ad_closed")) {
            return;
        }
        fragment.setPlayButtonVisible(false);
        // A prepared, non-expired episode is only resumed, and only when not already playing;
        // anything else goes through a full dispatch.
        if (!playData.isLocked() && playbackScheduler.canPlay(playData.getVersion(), playData.getCombinedId())) {
            if (!playerController.player.isPlaying()) {
                playbackScheduler.play(playData.getVersion(), playToken, playData.getCombinedId());
            }
            return;
        }
        scheduleDispatchPlay(playData, "after_ad_closed");
    }

    /**
     * Retries playback of failedEpisode. This needs a network callback, a resumed and focused
     * activity with no ad blocking, the current page holding that episode, and a failure recorded
     * in the scheduler for the current token. Once a retry has started, later calls only replay
     * refreshed data that has arrived.
     */
    public final void retryNetwork(boolean manual) {
        if (networkCallback == null || !activityResumed || !hasWindowFocus() || isAdBlocking()) {
            return;
        }
        if (pager == null) {
            return;
        }
        DramaPlayerFragment fragment = findFragment(pager.getCurrentItem());
        ContentSummary playData = fragment == null ? null : fragment.currentEpisode;
        if (playData == null || !fragment.isResumed() || !isCurrentDrama(playData) || failedEpisode != playData.getVersion()
                || !playbackScheduler.hasFailed(playToken) || checkPaidLock(failedEpisode, "network_retry")) {
            return;
        }
        // The refreshed data is queued and also pushed to the fragment, so the page shows the
        // updated data.
        if (networkRetryPending) {
            ContentSummary refreshed = pendingPlayData;
            if (refreshed != null) {
                pendingPlayData = null;
                retryRefreshed = true;
                PlaybackOrchestrator scheduler = playbackScheduler;
                long token = playToken;
                synchronized (scheduler) {
                    scheduler.play(refreshed, null, "network_retry_refreshed", token);
                }
                fragment.bindEpisode(refreshed);
            }
            return;
        }
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        // Retry only on a manual request or when a different validated network becomes active.
        if (manual || capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && !network.equals(activeNetwork)) {
            // Records the new network, so the same network does not trigger another automatic
            // retry.
            activeNetwork = network;
            networkRetryPending = true;
            logger.debug("[player] network retry, ep=" + failedEpisode + ", manual=" + manual + ", positionMs=" + positionMs);
            noConnectionLayout.bringToFront();
            noConnectionLayout.setBackgroundColor(getColor(R.color.black));
            noConnectionLayout.setClickable(true);
            contentLayout.setVisibility(View.VISIBLE);
            if (playData.isLocked()) {
                refreshExpiredData(playData, "network_retry");
                return;
            }
            playbackScheduler.play(failedEpisode, playToken, playData.getCombinedId());
        }
    }

    /**
     * Stops scheduling and sets loadFailed, which blocks tryPlayCurrent and scheduleDispatchPlay
     * until showLoadFailed clears it.
     */
    public final void showNoConnection(int messageRes) {
        PlaybackOrchestrator scheduler = playbackScheduler;
        if (scheduler != null) {
            scheduler.releasePlayers();
        }
        loadFailed = true;
        ((TextView) noConnectionLayout.findViewById(R.id.tv_desc)).setText(messageRes);
        contentLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the paid-mode state, lock episode and pro status to the details sheet, so it can mark
     * locked episodes itself.
     */
    public final void showDetailsSheet(int episode, String dramaId) {
        boolean paidMode = paidDramaMode;
        int lock = lockEpisode;
        boolean pro = LicenseManager.getInstance().isPro();
        Bundle args = new Bundle();
        args.putString("drama_id", dramaId);
        args.putInt("curr_playing_ep_number", episode);
        args.putBoolean("paid_drama_mode", paidMode);
        args.putInt("paid_drama_lock_episode", lock);
        args.putBoolean("pro_license", pro);
        DramaDetailsFragment fragment = new DramaDetailsFragment();
        fragment.setArguments(args);
        fragment.showDialog(this, "drama_details_fragment");
    }

    /**
     * Pauses playback and shows the exit confirmation over the player, as the other player copy's
     * showExitDialog does; its choice comes back as the drama_exit_confirmation result.
     */
    public final void showExitConfirmation() {
        if (playerController != null) {
            playerController.player.pause();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.top_container, new DramaExitConfirmationDialogFragment(), "DramaExitConfirmationDialogFragment");
        transaction.commitAllowingStateLoss();
        showBlur();
    }

    /**
     * If the blur cannot be set up, an opaque black background is used instead, so content behind
     * the overlay stays hidden.
     */
    public final void showBlur() {
        blurView.setVisibility(View.VISIBLE);
        try {
            blurView.setBackgroundColor(Color.TRANSPARENT);
            BlurTarget blurTarget = (BlurTarget) findViewById(R.id.blurTarget);
            blurView.setupWith(blurTarget)
                    .setBlurRadius(11.0F)
                    .setBlurAutoUpdate(true);
        } catch (Exception e) {
            logger.error("Failed to initialize BlurView", e);
            blurView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Makes the given controller the active one. It sets the bound drama and episode, clears the
     * focus token and ready flag, applies mute and speed settings, and reattaches the shared
     * listener. Each call creates a new scheduler for that controller and clears the last stamped
     * page, so bindFragmentSession issues a fresh token afterwards.
     */
    public final void bindSession(SharedPlayerController controller, String dramaId, int episode, boolean handoff) {
        pendingFocusToken = -1L;
        playerController = controller;
        currentDramaId = dramaId;
        currentEpisode = episode;
        sessionReady = false;
        fromHandoff = handoff;
        controller.player.setMuted(false);
        playerController.setVolume(TelteRelConfig.getPlaySpeed(this));
        PlayerEventListener listener = playbackListener;
        if (listener != null) {
            playerController.listener = listener;
        }
        playbackScheduler = new PlaybackOrchestrator(playerController);
        lastDramaId = null;
        lastFragmentEpisode = -1;
    }

    public final View x() {
        return findViewById(R.id.root_view);
    }

    /**
     * Jumps to the episode's page without animation. If the adapter has no page for it, the
     * position falls back to episode minus 1, clamped to the list. For example, episode 5 in a
     * three-item list goes to position 2. Episodes below 1 are ignored.
     */
    public final void scrollToEpisode(int episode) {
        DramaPagerAdapter adapter = pagerAdapter;
        if (adapter != null && pager != null && episode >= 1) {
            int index = adapter.findEpisodeIndex(episode);
            int position = index < 0 ? Math.max(0, Math.min(episode - 1, pagerAdapter.items.size() - 1)) : index;
            pager.setCurrentItem(position, false);
            titleView.setText(getString(R.string.episode_index, Integer.valueOf(episode)));
        }
    }

    public final int y() {
        return 13;
    }

    /**
     * Writes a startup stage, but only when a startup trace exists.
     */
    public final void logPlayEvent(String stage, int episode, String result, String reason, String dramaId) {
        AttributionRoute trace = startupTrace;
        if (trace != null) {
            DeepLinkTracker.logStage(trace, stage, result, reason, "DramaPlayActivity", dramaId, episode);
        }
    }

    /**
     * Writes a startup stage with its parameters, but only when a startup trace exists.
     */
    public final void trackEvent(String stage, String result, String reason, String dramaId, int episode, EventParams params) {
        AttributionRoute trace = startupTrace;
        if (trace != null) {
            androidx.browser.customtabs.y_2 extras = new androidx.browser.customtabs.y_2(4);
            for (Map.Entry<String, Object> entry : params.values.entrySet()) {
                extras.p(entry.getKey(), entry.getValue());
            }
            DeepLinkTracker.logStageWithParams(trace, stage, result, reason, "DramaPlayActivity", dramaId, episode, extras);
        }
    }

    /**
     * Sends paid_drama_flow with the lock context, but only when the drama is loaded.
     */
    public final void logPaidDramaAction(int episode, String action) {
        if (drama == null) {
            return;
        }
        EventTracker analytics = EventTracker.getInstance();
        HashMap map = new HashMap<>();
        map.put("action", action);
        map.put("drama_id", drama.getId());
        map.put("number", episode);
        map.put("lock_episode", lockEpisode);
        map.put("source", entrySource);
        map.put("purchase_scene", "PaidDramaLock");
        map.put("is_pro", LicenseManager.getInstance().isPro());
        analytics.trackEvent("paid_drama_flow", map);
    }
}
