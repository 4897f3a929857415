/*
 * Hosts one drama page of a vertical feed: it loads the episode chosen by remote config through
 * the presenter, binds the returned play data to the thumbnail, title and shared player view, and
 * plays it only while a chain of gates passes (prompt state, host activity, tab, selected page,
 * startup routing). Each page owns at most one SharedPlayerController. Opening the full player
 * parks that controller in PendingSessionManager under a random token and sets transferred, and
 * while transferred is set the page neither pauses nor releases it. On resume the page tries to
 * take the parked controller back by token; if that fails it releases any session still parked
 * under the token and builds a new controller. Prompt state lives in PlayerState and is carried
 * across recreation in the saved instance bundle.
 */
package app.drama.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welvelix.common.activity.ThinkActivity;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.zenvovia.activities.MainActivity;
import com.cytevel.ui.presenters.ForYouPlayerPresenter;
import com.cytevel.ui.view.SharedDramaPlayerView;

import java.util.Map;
import java.util.UUID;

import app.drama2.CarouselHighlightConfig;
import app.drama2.TelteRelConfig;
import contract.ForYouPresenter;
import contract.ForYouView;
import app.deeplink.DeepLinkState;
import app.deeplink.StartupDeepLinkManager;
import highlight.CarouselHighlight;
import app.dispatch2.WindowFocusListener;
import playback.PendingSessionManager;
import playback.PreloadResult;
import app.runnables.TaskRunnable;
import app.util4.PresenterBinding;
import base.BasePresenter;
import app.base.mvp.PresenterSupportFragment;
import adapter.bidmachine.AdAdapter;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.player.SharedPlayerController;
import playerengine.LogRuntime;
import app.resource.PlayerState;
import app.remoteconfig.RemoteConfig;
import app.core2.ActionAdapter;
import app.license2.BackgroundTask;
import session.PendingPlaySession;
import app.cytevel.tasks.DispatchRunnable;
import app.core3.AppLogger;
import app.core3.ThreadPools;

import you.drama.shorts.R;

/**
 * The presenter returned by presenter.requirePresenter() is cast to ForYouPlayerPresenter
 * throughout, matching the class named in this annotation.
 */
@PresenterBinding(ForYouPlayerPresenter.class)
public class ForYouPlayerFragment extends PresenterSupportFragment<ForYouPresenter> implements ForYouView {

    public static final AppLogger LOG = new AppLogger("ForYouPlayerFragment");
    /** The same logger, under the name the preload dispatch reads. */
    public static final AppLogger logger = LOG;
    /** A preloaded player this page took over; released when another replaces it. */
    public PreloadResult.Handle preloadHandle;
    /** While set, the page refuses a preloaded player. */
    public boolean paused;

    /**
     * View references below are set in onViewCreated and set to null in onDestroyView, so they
     * hold a value only while the view exists.
     */
    public RelativeLayout contentContainer;
    public LinearLayout favoriteContainer;
    public TextView playSpeedText;
    public ImageView smallThumbnail;
    public ImageView exitImmersiveButton;
    public TextView titleText;
    public ImageView favoriteIcon;

    public String dramaId;
    /**
     * Last episode data accepted by onDataLoaded; locked data is never stored here.
     */
    public ContentSummary playData;

    /**
     * Controller owned by this page; null after it is handed to the play activity or released, and
     * while transferred is true the controller sits in PendingSessionManager instead.
     */
    public SharedPlayerController playbackController;
    public SharedDramaPlayerView playerView;
    /**
     * Told when playback starts or when loaded data arrives locked; it may be null, so each use
     * checks it first.
     */
    public AdAdapter callback;
    /**
     * Token under which the controller was parked; set to null when the page takes the session
     * back or gives it up.
     */
    public String handoffToken;

    /**
     * Prompt position restored from the bundle; onSaveInstanceState writes back the larger of this
     * and the current position.
     */
    public float promptProgress;
    /**
     * Until this is true, setImmersive does nothing and pauseWhenHidden never reports playback.
     */
    public boolean active = false;
    public boolean resumed;
    public boolean immersive;
    /**
     * True while a reload for locked data is in flight, so refreshExpiredData queues only one;
     * onDataLoaded and onPlayDataLoadFailed set it back to false.
     */
    public boolean refreshing;
    public boolean playerReady;
    public boolean transferred;
    public boolean dataStale;
    /**
     * Episode to load; it stays 1 unless the remote episode config names an episode of at least 1
     * for this drama.
     */
    public int episodeNumber = 1;
    /**
     * Read again from TelteRelConfig on resume and on each data load; the default shows as "1.0X".
     */
    public float playSpeed = 1.0F;
    public final PlayerState playerState = new PlayerState();
    /**
     * Both listeners are final so the instances registered in onViewCreated are the same ones
     * removed in onDestroyView.
     */
    public final PlayerActionRunnable playerStateListener = new PlayerActionRunnable(this, 0);
    public final WindowFocusListener windowFocusListener = new WindowFocusListener(this, 1);

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_for_you_player, container, false);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dramaId = getArguments().getString("drama_id");
        }
        // Only present when a prompt was active or dismissed at save time; the saved flag holds
        // promptDismissed, so false means the prompt was active and not dismissed.
        if (savedInstanceState != null && savedInstanceState.containsKey("target_prompt_manual_pause")) {
            boolean manualPause = savedInstanceState.getBoolean("target_prompt_manual_pause");
            playerState.userPaused = manualPause;
            if (!manualPause) playerState.promptDismissed = false;
            playerState.updatePrompt(true, false);
            promptProgress = savedInstanceState.getFloat("target_prompt_progress");
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so the startup manager holds the listener
        // only while the view exists.
        StartupDeepLinkManager.getInstance(requireContext()).pendingMainRunnables.add(playerStateListener);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        contentContainer = view.findViewById(R.id.content_container);
        playSpeedText = view.findViewById(R.id.tv_play_speed);
        playSpeedText.setOnClickListener(new ForYouClickListener2(this, 3));
        exitImmersiveButton = view.findViewById(R.id.iv_exit_immersive);
        exitImmersiveButton.setOnClickListener(new ForYouClickListener2(this, 4));
        favoriteIcon = view.findViewById(R.id.iv_favorite);
        titleText = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_watch_full_ep).setOnClickListener(new ForYouClickListener2(this, 5));
        smallThumbnail = view.findViewById(R.id.iv_small_thumbnail);
        favoriteContainer = view.findViewById(R.id.ll_favorite);
        view.findViewById(R.id.ll_episodes).setOnClickListener(new ForYouClickListener2(this, 6));
        view.findViewById(R.id.ll_immersive).setOnClickListener(new ForYouClickListener2(this, 7));
        playerView = view.findViewById(R.id.view_drama_player);
        playerView.setDelegate(new AdCallbackAdapter(this));
        // A page whose controller is parked with the play activity must not build a second one
        // here; onResume reclaims or rebuilds it.
        if (!transferred) ensureController();
        // Starts hidden; setImmersive(false) is what shows it again.
        contentContainer.setVisibility(View.GONE);
        String configDramaId = this.dramaId;
        int episode = 1;
        // Without a drama id no config is read and episode 1 is loaded.
        if (!TextUtils.isEmpty(configDramaId)) {
            String json = RemoteConfig.getInstance().getString(CarouselHighlightConfig.getConfigServerName(), "ForYouEpisodeConfig", "");
            Map episodeConfigs;
            // The parsed map is cached until the remote config value changes
            if (TextUtils.equals(json, CarouselHighlightConfig.cachedJson)) {
                episodeConfigs = CarouselHighlightConfig.episodeConfigs;
            } else {
                // Double-checked: the JSON is compared again under the class lock, so only one
                // caller parses and stores the map for a new config value.
                synchronized (CarouselHighlightConfig.class) {
                    if (TextUtils.equals(json, CarouselHighlightConfig.cachedJson)) {
                        episodeConfigs = CarouselHighlightConfig.episodeConfigs;
                    } else {
                        CarouselHighlightConfig.cachedJson = json;
                        episodeConfigs = CarouselHighlight.parseMap(json);
                        CarouselHighlightConfig.episodeConfigs = episodeConfigs;
                    }
                }
            }
            // No entry, or an entry below 1, keeps episode 1; for example, an entry with episode 4
            // loads episode 4, and one with 0 loads 1.
            CarouselHighlight episodeConfig = (CarouselHighlight) episodeConfigs.get(configDramaId);
            if (episodeConfig != null && episodeConfig.episode >= 1) {
                episode = episodeConfig.episode;
            }
        }
        episodeNumber = episode;
        ForYouPresenter forYouPresenter = (ForYouPresenter) presenter.requirePresenter();
        String loadDramaId = this.dramaId;
        int loadEpisode = episodeNumber;
        BasePresenter basePresenter = (ForYouPlayerPresenter) forYouPresenter;
        ForYouView presenterView = (ForYouView) basePresenter.view;
        // With no view or context on the presenter the initial load is skipped and the page shows
        // nothing until another load runs.
        if (presenterView != null && presenterView.getContext() != null) {
            Context context = presenterView.getContext();
            // Queues the episode load on the medium thread pool with the presenter, episode, drama
            // id and context, so the main thread is not blocked.
            ThreadPools.mediumExecutor.execute(new TaskRunnable(basePresenter, loadEpisode, loadDramaId, context, 9));
        }
        // Listens for the "set_play_speed" result from a child fragment; passing this page as
        // lifecycle owner removes the listener when the page is destroyed.
        getChildFragmentManager().setFragmentResultListener("set_play_speed", this, new ActionAdapter(this, 23));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set before checkTargetPrompt because checkPlaybackAllowed reads it; otherwise a resume
        // after a closed prompt would be refused as fragment_not_resumed.
        resumed = true;
        checkTargetPrompt();
        logPlayback("lifecycle", "resume");
        ForYouPresenter forYouPresenter = (ForYouPresenter) presenter.requirePresenter();
        String loadDramaId = this.dramaId;
        BasePresenter basePresenter = (ForYouPlayerPresenter) forYouPresenter;
        ForYouView presenterView = (ForYouView) basePresenter.view;
        if (presenterView != null && presenterView.getContext() != null) {
            Context context = presenterView.getContext();
            // Queues a second presenter task for this drama on the medium pool, guarded the same
            // way as the load in onViewCreated.
            ThreadPools.mediumExecutor.execute(new DispatchRunnable(basePresenter, context, loadDramaId, 17));
        }
        // Coming back from the play activity: the page asks for the session parked under its
        // token, matched by episode version and combined key.
        if (transferred && playData != null) {
            String token = handoffToken;
            String playbackKey = playData.getCombinedId();
            PendingPlaySession pendingSession = PendingSessionManager.takeSession(playData.getVersion(), 2, token, playbackKey);
            // No matching session: if one is still parked under this token it is released and
            // cleared under the shared lock, and a fresh controller is built.
            if (pendingSession == null) {
                String releasedToken = handoffToken;
                synchronized (PendingSessionManager.lock) {
                    if (PendingSessionManager.pendingSession != null && !TextUtils.isEmpty(releasedToken)
                            && TextUtils.equals(PendingSessionManager.pendingSession.token, releasedToken)) {
                        ((SharedPlayerController) PendingSessionManager.pendingSession.controller).release();
                        PendingSessionManager.pendingSession = null;
                    }
                }
                playbackController = null;
                transferred = false;
                handoffToken = null;
                ensureController();
            } else {
                // The parked controller becomes this page's again; ensureController reattaches it
                // and installs this page's listener.
                playbackController = (SharedPlayerController) pendingSession.controller;
                logPlayback("handoff", "returned_from_activity");
                transferred = false;
                handoffToken = null;
                ensureController();
                if (playerView != null) {
                    playerView.reattach();
                }
            }
        }
        // Both branches above set transferred to false, so it is still true here only for a
        // transferred page without play data.
        if (!transferred) {
            resumePlayback("lifecycle_resume");
            View view = getView();
            if (view != null) {
                view.post(new BackgroundTask(6, this, view));
            }
        }
        // Speed may have changed in the play activity, so it is read again and the label is
        // redrawn.
        playSpeed = TelteRelConfig.getPlaySpeed(requireContext());
        if (playbackController != null) {
            playbackController.setVolume(playSpeed);
        }
        playSpeedText.setText(playSpeed + "X");
        // While a dismissed prompt is set, checkPlaybackAllowed refuses, so the play button is
        // shown instead.
        if (playerState.promptDismissed && playerView != null) {
            playerView.setPlayBtnVisible(true);
        }
    }

    @Override
    public final void onPause() {
        // Set to false first so any gate checked during pausing refuses to start playback.
        resumed = false;
        logPlayback("lifecycle", "pause");
        super.onPause();
        // A transferred page holds no controller, so there is nothing of its own to pause.
        if (!transferred) {
            pausePlayback();
        }
        if (playerView != null) {
            playerView.setPlayBtnVisible(false);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only while a prompt is active or dismissed, which is exactly when onCreate looks
        // for these keys.
        if (playerState.promptActive || playerState.promptDismissed) {
            outState.putBoolean("target_prompt_manual_pause", playerState.promptDismissed);
            float currentPosition = playbackController != null ? playbackController.player.getCurrentPosition() : 0.0F;
            // Keeps the later of the two positions, e.g. saved 12.0 and current 30.5 store 30.5;
            // with no controller the current value is 0.
            outState.putFloat("target_prompt_progress", Math.max(promptProgress, currentPosition));
        }
    }

    @Override
    public final void onDestroyView() {
        StartupDeepLinkManager.getInstance(requireContext()).pendingMainRunnables.remove(playerStateListener);
        View view = getView();
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so it is
        // checked first.
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }
        resumed = false;
        logPlayback("lifecycle", "destroy_view");
        if (playerView != null) {
            // Stops the player view from calling back into a page whose views are going away.
            playerView.delegate = null;
        }
        // A parked controller is left to the play activity; an owned one loses its listener first
        // so no callback reaches this page during release.
        if (!transferred && playbackController != null) {
            logPlayback("controller", "release_on_destroy_view");
            playbackController.listener = null;
            playbackController.release();
            playbackController = null;
        }
        // After this, onDataLoaded and checkPlaybackAllowed see playerView as null and treat the
        // view as destroyed.
        playerView = null;
        contentContainer = null;
        playSpeedText = null;
        smallThumbnail = null;
        favoriteIcon = null;
        exitImmersiveButton = null;
        titleText = null;
        favoriteContainer = null;
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        logPlayback("stop", "release_owned_controller");
        // Usually already null after onDestroyView; this releases a controller the page still owns
        // at destroy.
        if (playbackController != null && !transferred) {
            playbackController.release();
            playbackController = null;
        }
    }

    /**
     * Immersive hides the info container and the parent's controls and shows the exit button;
     * leaving immersive does the reverse.
     */
    public final void setImmersive(boolean immersive) {
        if (!active) {
            return;
        }
        Fragment parent = getParentFragment();
        if (immersive) {
            contentContainer.setVisibility(View.GONE);
            exitImmersiveButton.setVisibility(View.VISIBLE);
            if (parent instanceof ViewPagerForYouFragment) {
                ((ViewPagerForYouFragment) parent).setControlsVisible(false);
            }
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            exitImmersiveButton.setVisibility(View.GONE);
            if (parent instanceof ViewPagerForYouFragment) {
                ((ViewPagerForYouFragment) parent).setControlsVisible(true);
            }
        }
        this.immersive = immersive;
    }

    public final void openDramaPlayActivity(boolean detailsVisible, int episodeNumber, float position, boolean episodeChoiceVisible) {
        // Episodes below 1 are clamped, e.g. 0 or -2 open episode 1.
        int safeEpisodeNumber = Math.max(1, episodeNumber);
        String token;
        // The running controller is handed over only when the loaded data is for the episode being
        // opened and is not locked; otherwise no token is sent.
        if (playbackController != null && playData != null && playData.getVersion() == safeEpisodeNumber && !playData.isLocked()) {
            SharedPlayerController controller = playbackController;
            ContentSummary data = playData;
            // Park the controller so the play activity can take it over with the token
            synchronized (PendingSessionManager.lock) {
                // Only one session can be parked at a time, so an older one is released before it
                // is replaced.
                PendingPlaySession previous = PendingSessionManager.pendingSession;
                if (previous != null) {
                    ((SharedPlayerController) previous.controller).release();
                }
                // A random token that the play activity must present to take this controller.
                token = UUID.randomUUID().toString();
                PendingSessionManager.pendingSession = new PendingPlaySession(token, 1, controller, data, data.getCombinedId(), data.getVersion(), SystemClock.elapsedRealtime());
                PendingSessionManager.mainHandler.postDelayed(new com.facebook.appevents.w_2(token, 5), 31000L);
            }
            handoffToken = token;
            logPlayback("handoff", "transfer_to_activity");
            transferred = true;
            // The listener is cleared and the player is paused and detached from this view before
            // the reference is dropped, so the page no longer drives it.
            playbackController.listener = null;
            playbackController.player.setPlayWhenReady(false);
            playbackController.player.detachView();
            playbackController = null;
        } else {
            token = null;
        }
        // With details shown the intent is built here with extra flags; otherwise
        // launchWithOptions receives the same values, with an ad counter of 0.
        if (detailsVisible) {
            Context context = requireContext();
            String dramaId = this.dramaId;
            StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected");
            Intent intent = new Intent(context, DramaPlayActivity.class);
            intent.putExtra("drama_id", dramaId);
            intent.putExtra("source", "for_you");
            intent.putExtra("play_ep", safeEpisodeNumber);
            intent.putExtra("seek_to", position);
            intent.putExtra("ad_counter", 0);
            intent.putExtra("show_drama_details", true);
            intent.putExtra("show_for_you_episode_choice", episodeChoiceVisible);
            // The token is added only when a controller was actually parked.
            if (!TextUtils.isEmpty(token)) {
                intent.putExtra("handoff_token", token);
            }
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Context context = requireContext();
            String dramaId = this.dramaId;
            StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected");
            DramaPlayActivity.launchWithOptions(context, dramaId, "for_you", safeEpisodeNumber, position, 0, episodeChoiceVisible, token);
        }
    }

    /**
     * Creates a controller only when none is held; each call then clears transferred, reapplies
     * speed, sets play-when-ready, attaches to the player container (null once the view is gone)
     * and installs a new listener, so callers may repeat it.
     */
    public final void ensureController() {
        if (playbackController == null) {
            playbackController = new SharedPlayerController(LogRuntime.create(requireContext()));
            logPlayback("controller", "created");
        }
        transferred = false;
        playbackController.setVolume(playSpeed);
        playbackController.player.setPlayWhenReady(true);
        playbackController.attachView(playerView != null ? playerView.getPlayerContainer() : null);
        playbackController.listener = new ForYouPlayerListener(this);
    }

    public final void startPlayback() {
        if (!checkPlaybackAllowed("play")) {
            return;
        }
        // Reached only after the gates pass, which already require a player view; a missing play
        // data is the usual cause here.
        if (playerView == null || playData == null) {
            LOG.error("play failed, data is null or view is null", null);
            return;
        }
        // With playData set, refreshExpiredData returns true whether it starts a reload or one is
        // already running, so locked data never plays from here.
        if (playData.isLocked() && refreshExpiredData("before_play")) {
            return;
        }
        playerState.userPaused = false;
        ensureController();
        if (playbackController != null) {
            playbackController.play(playData, "for_you_play");
        }
        if (callback != null) {
            callback.onStart(playData);
        }
    }

    /**
     * Resumes in place when the controller is already on this episode and key; otherwise
     * startPlayback runs the gates again and plays from the loaded data.
     */
    public final void resumePlayback(String source) {
        if (!checkPlaybackAllowed(source)) {
            return;
        }
        if (playData == null) {
            return;
        }
        if (playData.isLocked() && refreshExpiredData("before_resume")) {
            return;
        }
        playerState.userPaused = false;
        ensureController();
        if (playbackController.isPlayingEpisode(playData.getVersion(), playData.getCombinedId())) {
            playbackController.player.resume();
            // pauseWhenHidden pauses nothing; it only reports home playback as observed when every
            // visibility check passes.
            pauseWhenHidden();
            if (callback != null) {
                if (playbackController != null) {
                    playbackController.player.getCurrentPosition();
                }
                ((ViewPagerForYouFragment) callback.tracker).onPlaybackResumed();
            }
        } else {
            startPlayback();
        }
    }

    /**
     * Reports playback to the startup manager only when the page is active, resumed, on a visible
     * MainActivity tab, with no prompt, not transferred, and is the parent pager's selected
     * current drama with a playing, shown player; any failed check returns without effect.
     */
    public final void pauseWhenHidden() {
        Fragment parent = getParentFragment();
        ViewPagerForYouFragment viewPager = parent instanceof ViewPagerForYouFragment ? (ViewPagerForYouFragment) parent : null;
        if (!active || !resumed || !(getActivity() instanceof MainActivity) || !((MainActivity) getActivity()).isTabVisible() || playerState.promptActive || playerState.promptDismissed || transferred || viewPager == null || !viewPager.isParentSelected() || viewPager.isAutoplayBlocked() || !viewPager.isCurrentDrama(dramaId) || playbackController == null || !playbackController.player.isPlaying() || playerView == null || !playerView.isShown()) {
            return;
        }
        StartupDeepLinkManager.getInstance(requireContext()).markHomePlaybackObserved();
    }

    public final void pausePlayback() {
        if (playbackController != null && !transferred) {
            logPlayback("pause", "owned_controller");
            playbackController.pause();
            if (callback != null) {
                if (playbackController != null) {
                    playbackController.player.getCurrentPosition();
                }
                ViewPagerForYouFragment.LOG.debug("pause > video play pause, drama name: " + ((ContentItem) callback.host).getCoverUrl());
            }
        }
    }

    public final void checkTargetPrompt() {
        // Does nothing before the page is added or after its view is gone.
        if (!isAdded() || getView() == null) return;
        boolean active = StartupDeepLinkManager.getInstance(requireContext()).hasBlockingWork();
        boolean visible = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isTabVisible();
        // A prompt is active while the startup manager has blocking work; playback is paused while
        // it is active and resumed only on the call where updatePrompt reports a change and the
        // prompt is no longer active.
        boolean changed = playerState.updatePrompt(active, visible);
        if (playerState.promptActive) {
            pausePlayback();
        } else if (changed) {
            resumePlayback("target_prompt_closed");
        }
    }

    public final boolean checkPlaybackAllowed(String reason) {
        // An active or dismissed prompt refuses before any other gate is read.
        if (playerState.promptActive || playerState.promptDismissed) {
            pausePlayback();
            return false;
        }
        Activity activity = getActivity();
        Fragment parent = getParentFragment();
        ViewPagerForYouFragment viewPager = parent instanceof ViewPagerForYouFragment ? (ViewPagerForYouFragment) parent : null;
        boolean hostOk = activity instanceof ThinkActivity && !activity.isFinishing() && !activity.isDestroyed() && !((ThinkActivity) activity).paused;
        boolean fragmentOk = this.isAdded() && this.getView() != null && playerView != null;
        boolean notTransferred = !transferred;
        boolean resumedState = this.resumed;
        boolean tabOk = viewPager != null && viewPager.isParentSelected();
        boolean parentOk = viewPager != null && !viewPager.isAutoplayBlocked();
        boolean currentDrama = viewPager != null && viewPager.isCurrentDrama(dramaId);
        // Starts true whenever a context exists and becomes false only when nothing blocks, the
        // main screen is not resumed, no route is pending, and there is no pending deep link or it
        // was attempted, consumed or followed by user navigation.
        boolean startupPass = false;
        if (getContext() != null) {
            startupPass = true;
            StartupDeepLinkManager startupManager = StartupDeepLinkManager.getInstance(requireContext());
            if (!startupManager.hasBlockingWork()) {
                DeepLinkState state = startupManager.state;
                if (!state.mainResumed && !startupManager.hasPendingRoute && (startupManager.pendingDeepLink == null || state.attempted || state.consumed || state.userNavigated)) {
                    startupPass = false;
                }
            }
        }
        // The first failed gate in this order names the logged reason, e.g. a transferred page
        // that is also off its tab logs controller_transferred; any reason pauses and refuses.
        String skipReason = null;
        if (!notTransferred) skipReason = "controller_transferred";
        else if (!fragmentOk) skipReason = "view_destroyed";
        else if (!hostOk) skipReason = "host_not_resumed";
        else if (!resumedState) skipReason = "fragment_not_resumed";
        else if (!tabOk) skipReason = "tab_inactive";
        else if (!parentOk) skipReason = "parent_paused_or_ad";
        else if (!currentDrama) skipReason = "page_not_selected";
        else if (startupPass) skipReason = "startup_target_routing";
        logPlayback(reason, skipReason == null ? "allowed" : skipReason);
        if (skipReason != null) {
            pausePlayback();
            return false;
        }
        return true;
    }

    /**
     * Identity hashes tell apart fragment, activity and controller instances across handoffs; a
     * null activity or controller logs 0.
     */
    public final void logPlayback(String source, String result) {
        StringBuilder sb = new StringBuilder();
        sb.append("[playback] source=");
        sb.append(source);
        sb.append(", result=");
        sb.append(result);
        sb.append(", dramaId=");
        sb.append(dramaId);
        sb.append(", fragment=");
        sb.append(System.identityHashCode(this));
        sb.append(", activity=");
        sb.append(System.identityHashCode(getActivity()));
        sb.append(", controller=");
        sb.append(System.identityHashCode(playbackController));
        sb.append(", transferred=");
        sb.append(transferred);
        LOG.debug(sb.toString());
    }

    /** Binds an episode handed over by the presenter; a missing one leaves the page as it is. */
    public final void bindEpisode(ContentSummary data) {
        if (data != null) {
            onDataLoaded(data);
        }
    }

    /** A failed load ends the refresh, so a later expiry can refresh again. */
    @Override
    public final void onPlayDataLoadFailed() {
        refreshing = false;
    }

    /** Readies the player before a preloaded one is bound. */
    public final void prepareForPlay() {
        ensureController();
    }

    public final void onDataLoaded(ContentSummary data) {
        // Cleared before any early return, so even ignored data ends a reload started by
        // refreshExpiredData.
        refreshing = false;
        if (playerView == null || getView() == null) {
            logPlayback("data_loaded", "view_destroyed");
            return;
        }
        // Locked data is logged and reported to the callback but not stored, so playData keeps the
        // previous episode.
        if (data.isLocked()) {
            StringBuilder sb = new StringBuilder();
            sb.append("ignore expired play data, dramaId=");
            sb.append(data.getPrimaryId());
            sb.append(", ep=");
            sb.append(data.getVersion());
            LOG.debug(sb.toString());
            if (callback != null) {
                callback.onVideoError(data);
            }
            return;
        }
        playData = data;
        dataStale = false;
        // Glide and requireContext need an added, attached fragment, so the thumbnail and speed
        // are updated only then.
        if (this.isAdded() && !this.isDetached()) {
            Glide.with(this).load(data.getHeading())
                    .priority(Priority.NORMAL)
                    .centerCrop()
                    .dontAnimate()
                    .into(this.smallThumbnail);
            this.playSpeed = TelteRelConfig.getPlaySpeed(this.requireContext());
            this.playSpeedText.setText(this.playSpeed + "X");
            if (this.playbackController != null) {
                this.playbackController.setVolume(this.playSpeed);
            }
        }
        this.smallThumbnail.setOnClickListener(new ForYouClickListener2(this, 0));
        this.titleText.setText(data.getSlug());
        this.titleText.setBackground(null);
        this.titleText.setOnClickListener(new ForYouClickListener2(this, 1));
        this.playerView.setThumbnail(data.getHeading());
        ForYouPresenter forYouPresenter = (ForYouPresenter) presenter.requirePresenter();
        String dramaIdString = this.dramaId;
        BasePresenter basePresenter = (ForYouPlayerPresenter) forYouPresenter;
        ForYouView presenterView = (ForYouView) basePresenter.view;
        if (presenterView != null && presenterView.getContext() != null) {
            Context context = presenterView.getContext();
            ThreadPools.mediumExecutor.execute(new DispatchRunnable(basePresenter, context, dramaIdString, 17));
        }
        // A transferred page leaves playback to the activity; onResume starts it again after the
        // controller comes back.
        if (!transferred) {
            startPlayback();
        }
    }

    public final void openDetails(boolean locked) {
        if (!isAdded()) return;
        // The route name abandoned depends on whether the locked details path or the drama
        // selection path is being opened.
        StartupDeepLinkManager.getInstance(requireContext()).abandonRoute(locked ? "for_you_details" : "for_you_select_drama");
        float position = 0.0F;
        // Position is 0 when no controller is held, so the episode opens from the start.
        if (playbackController != null) {
            position = playbackController.player.getCurrentPosition();
        }
        int neededEpisode = Math.max(1, episodeNumber);
        // Runs the episode lookup off the main thread with the clamped episode and current
        // position.
        ThreadPools.mediumExecutor.execute(new LoadEpisodeRunnable(this, locked, position, neededEpisode));
    }

    /**
     * Returns whether a reload is in flight: false when there is no play data and none is running,
     * otherwise true, either because one was running or because one is queued now.
     */
    public final boolean refreshExpiredData(String source) {
        if (playData == null || refreshing) {
            return refreshing;
        }
        refreshing = true;
        StringBuilder sb = new StringBuilder();
        sb.append("refresh expired play data, dramaId=");
        sb.append(dramaId);
        sb.append(", ep=");
        sb.append(episodeNumber);
        sb.append(", reason=");
        sb.append(source);
        LOG.debug(sb.toString());
        ForYouPresenter forYouPresenter = (ForYouPresenter) presenter.requirePresenter();
        String loadDramaId = this.dramaId;
        int loadEpisode = episodeNumber;
        BasePresenter basePresenter = (ForYouPlayerPresenter) forYouPresenter;
        ForYouView presenterView = (ForYouView) basePresenter.view;
        if (presenterView != null && presenterView.getContext() != null) {
            Context context = presenterView.getContext();
            ThreadPools.mediumExecutor.execute(new TaskRunnable(basePresenter, loadEpisode, loadDramaId, context, 9));
        }
        return true;
    }

    /**
     * True for equal version and equal primary id; false while no data is bound. contentSummary
     * must be non-null and the bound data's primary id must be non-null.
     */
    public static boolean isSameEpisode(ForYouPlayerFragment forYouPlayerFragment, ContentSummary contentSummary) {
        return forYouPlayerFragment.playData != null
                && contentSummary.getVersion() == forYouPlayerFragment.playData.getVersion()
                && forYouPlayerFragment.playData.getPrimaryId().equals(contentSummary.getPrimaryId());
    }
}
