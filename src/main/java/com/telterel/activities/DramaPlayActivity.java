/*
 * Plays a drama's episodes full screen inside an SDK player fragment, and puts interstitial ads in
 * front of episode switches and exits unless the user is ad-free. onCreate takes the Drama parked
 * in MemoryCache under "temp_short_play" (onSaveInstanceState parks it there again), binds the
 * header views and asks the presenter to load play progress and preload data. The view callbacks
 * showDramaPlayer and onPreloadDataLoaded then build the player and keep the preload lists. The
 * player fragment is added under the tag "episode", which every later lookup depends on; its page
 * and player listeners send analytics, count lagging pauses and route each page change through
 * playEpisode. Back presses and finish share backPressCount and exitAllowed to choose between the
 * exit dialog, an exit interstitial and closing at once.
 */
package com.telterel.activities;

import listeners.ItemClickListener;

import textutil.StringBuilderHelper;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import actions.DetailsClickListener;
import actions.EpisodeClickResultListener;
import actions.ErrorRetryClickListener;
import actions.ExitConfirmationResultListener;
import actions.TitleBarBackAction;

import player.PlayerEvents;

import launch.DramaLaunchTask;

import config.DramaConfigManager;

import play.InterstitialCounter;
import play.PlayNextTask;
import play.PreloadIdMapper;
import play.SwitchByClickAdCallback;
import play.SwitchByScrollAdCallback;

import contract.IDramaPlayPresenter;
import contract.IDramaPlayView;

import helpers.BackClickListener;
import ads.helpers.StringUtils;

import prefs.AppPreferences;

import rating.RateStarsHelper;

import util.AdStatus;
import util.TimeUtils;

import ads.InterstitialHelper;

import cache.MemoryCache;

import host.ToolbarHost;

import app.AppToolbarDelegate;

import fragments.DramaDetailsFragment;
import fragments.DramaExitConfirmationDialogFragment;

import app.analytics.EventTracker;

import mvp.RequiresPresenter;

import preload.UrlPreloadTarget;

import executor.MainExecutors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import c.plus.plan.jowosdk.entity.Drama;
import c.plus.plan.jowosdk.entity.Episodes;
import c.plus.plan.jowosdk.sdk.JOWOSdk;
import c.plus.plan.jowosdk.sdk.Listener;
import c.plus.plan.jowosdk.sdk.PlayerUiStyle;
import c.plus.plan.jowosdk.sdkui.DramaEpisodesPlayerUiFragment;

import com.zenvovia.activities.RateStarsActivity;
import com.zenvovia.service.ToolbarService;
import com.telterel.presenters.DramaPlayPresenter;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import np.SecurityChecker;

@RequiresPresenter(DramaPlayPresenter.class)
public class DramaPlayActivity extends ThemedBaseActivity<IDramaPlayPresenter> implements IDramaPlayView {

    /**
     * Shared logger, also written to by ExitRecommendationListener.
     */
    public static final AppLogger LOG = new AppLogger("DramaPlayActivity");
    /**
     * Static, so one value is shared by every instance; this class only reads it, as the "source"
     * of start and end analytics events.
     */
    public static String sourceTag;
    public RelativeLayout errorLayout;
    public RelativeLayout loadingLayout;
    public TextView titleText;
    public TextView episodeCountText;
    public LinearLayout detailsButton;
    public LinearLayout episodeListContainer;
    public ImageView coverImage;
    public ImageView backButtonImage;
    /**
     * The drama being played; start() replaces it with the SDK's drama, and onSaveInstanceState
     * caches it.
     */
    public Drama drama;
    /**
     * 1-based number of the last episode handled by playEpisode, or -1 until the first one;
     * opening the details falls back to the start index while it is -1.
     */
    public int currentIndex = -1;
    /**
     * When true, the next page change shows the I_SwitchByClick interstitial instead of following
     * the scroll rules, and the flag is then cleared.
     */
    public boolean switchByClick = false;
    /**
     * Lets the next finish() close without the exit interstitial; it is cleared as soon as it is
     * used.
     */
    public boolean exitAllowed = false;
    /**
     * Makes the next onDestroy skip the rating prompt; it is cleared on that call.
     */
    public boolean skipOnDestroy = false;
    /**
     * Shared by system back presses and the player's back action: the first one opens the exit
     * dialog, and later ones close the screen.
     */
    public int backPressCount = 0;
    /**
     * Scroll pages left before the next scroll interstitial, counted down in onPageSelected. With
     * an interval of 3, the counter goes 3, 2, 1, 0 over three ad-free pages, and the fourth
     * scroll past the free episodes shows the ad and resets it to 3.
     */
    public int switchAdCounter = DramaConfigManager.getInstance().config.getScrollAdInterval();
    /**
     * Makes play_drama_end fire at most once per page; every page selection resets it.
     */
    public boolean playEndReported = false;
    /**
     * Time of the previous page selection in ms. At 0 the first interval is larger than one hour,
     * so neither dwell event fires for the first page.
     */
    public long lastPageChangeTime = 0L;
    /**
     * The first page selection always plays without an ad.
     */
    public boolean firstPlay = true;

    public int errorCode = -1;

    /**
     * Set by onPreloadDataLoaded and passed to the exit dialog; null until then.
     */
    public ArrayList<String> preloadUrls;
    public ArrayList<String> preloadIds;

    /**
     * Makes the next pause not count as lagging; controller action 2 sets it.
     */
    public boolean skipLaggingCount = false;
    /**
     * Pauses counted since the last page change. Each page selection reports the count and resets
     * it when lagging reports are enabled.
     */
    public int laggingTimes = 0;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MemoryCache.getInstance().put(drama, "temp_short_play");
    }

    @Override
    public final void onPause() {
        super.onPause();

        DramaEpisodesPlayerUiFragment fragment = getEpisodesFragment();
        if (fragment != null) {
            fragment.videoPause();
        }

        LOG.debug("==============> DramaPlayActivity > onPause > ");
    }

    @Override
    public final void onResume() {
        super.onResume();

        DramaEpisodesPlayerUiFragment fragment = getEpisodesFragment();
        if (fragment != null) {
            fragment.videoPlay(currentIndex);
        }

        LOG.debug("==============> DramaPlayActivity > onResume > ");
    }

    /**
     * Finds the player by the "episode" tag given in showDramaPlayer; returns null before that
     * fragment is added or committed.
     */
    public final DramaEpisodesPlayerUiFragment getEpisodesFragment() {
        return (DramaEpisodesPlayerUiFragment) getSupportFragmentManager().findFragmentByTag("episode");
    }

    @Override
    public final void finish() {
        LOG.debug("finishing DramaPlayActivity");
        if (RateStarsHelper.shouldShowRateStars(this)) {
            superFinish();
        } else if (exitAllowed) {
            exitAllowed = false;
            superFinish();
        } else if (AdStatus.isAdFree()) {
            superFinish();
        } else {
            InterstitialHelper.show(this, "I_ExitDramaPlay", new InterstitialHelper.Callback() {
                @Override
                public void onComplete() {
                    DramaPlayActivity.finishFromListener(DramaPlayActivity.this);

                    SharedPreferences sharedPreferences = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);

                    // Reads the remove-ads flag; an unset flag counts as false.
                    boolean hasShownDialog = false;
                    if (sharedPreferences != null) {
                        hasShownDialog = sharedPreferences.getBoolean("has_shown_remove_ads_dialog", false);
                    }

                    if (!hasShownDialog) {
                        SharedPreferences sharedPreferences2 = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);
                        int hasWatchedInterstitialCount = 0;

                        if (sharedPreferences2 != null) {
                            hasWatchedInterstitialCount = sharedPreferences2.getInt("has_watched_interstitial_count", 0);
                        }

                        // With the flag unset and more than two watched interstitials recorded (3
                        // or more, not 2), the flag is set, so later exits skip this block.
                        if (hasWatchedInterstitialCount > 2) {
                            SharedPreferences sharedPreferences3 = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);
                            SharedPreferences.Editor editor;
                            editor = sharedPreferences3 == null ? null : sharedPreferences3.edit();
                            if (editor != null) {
                                editor.putBoolean("has_shown_remove_ads_dialog", true);
                                editor.apply();
                            }
                        }
                    }
                }

                @Override
                public void onAdShown() {
                    // Each shown interstitial adds one to InterstitialCounter.
                    int numberOfTimes = InterstitialCounter.getCount(DramaPlayActivity.this);
                    InterstitialCounter.setCount(numberOfTimes + 1, DramaPlayActivity.this);
                }
            });
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onPreloadDataLoaded(ArrayList<String> preloadUrls, ArrayList<String> preloadIds) {
        // Starts one request per URL with a UrlPreloadTarget, run on MainExecutors.MAIN_THREAD.
        // The URLs and the ids mapped through PreloadIdMapper are then kept for showExitDialog.
        for (String preloadUrl : preloadUrls) {
            com.bumptech.glide.l_2 request = com.bumptech.glide.b_2.b(this).d(this).j(preloadUrl);
            request.E(new UrlPreloadTarget<>(request.C), null, request, MainExecutors.MAIN_THREAD);
        }
        this.preloadUrls = preloadUrls;
        this.preloadIds = (ArrayList<String>) preloadIds.stream().map(new PreloadIdMapper()).collect(Collectors.toList());
    }

    @Override
    public final void onUpdatePlayProgressFailed() {
        LOG.error("failed to update play progress", null);
    }

    @Override
    public final void onUpdatePlayProgressSuccess() {
        LOG.debug("update play progress success");
    }

    @Override
    public final void showLoadErrorToast() {
        Toast.makeText(DramaPlayActivity.this, R.string.dramashort_load_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showPlayErrorToast() {
        Toast.makeText(DramaPlayActivity.this, R.string.dramashort_play_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // The first press pauses the video and opens the exit dialog instead of leaving. Every
        // later press uses the default back handling.
        backPressCount++;
        if (backPressCount == 1) {
            DramaEpisodesPlayerUiFragment fragment = getEpisodesFragment();
            if (fragment != null) {
                fragment.videoPause();
            }
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Quit at once when the integrity check fails
        if (!SecurityChecker.verify(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // Draws the system bar backgrounds with solid primary-colour status and navigation bars.
        // Setting the system UI visibility to 0 clears any earlier visibility flags.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.setStatusBarColor(getColor(R.color.primary_color));
        window.setNavigationBarColor(getColor(R.color.primary_color));
        window.getDecorView().setSystemUiVisibility(0);

        // remove() consumes the cached drama, so it is used once only. Without it the screen
        // closes before any view is inflated.
        Drama argument = (Drama) MemoryCache.getInstance().map.remove("temp_short_play");
        if (argument == null) {
            LOG.error("shortPlay in onCreate is null, return", null);
            finish();
            return;
        }
        this.drama = argument;
        setContentView(R.layout.activity_drama_play);
        coverImage = (ImageView) findViewById(R.id.drama_bg);
        episodeListContainer = (LinearLayout) findViewById(R.id.ll_main);
        backButtonImage = (ImageView) findViewById(R.id.iv_back);
        detailsButton = (LinearLayout) findViewById(R.id.ll_short_video_details);
        titleText = (TextView) findViewById(R.id.tv_short_video_title);
        episodeCountText = (TextView) findViewById(R.id.tv_short_video_episode_count);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // Both lookups depend on the error layout in activity_drama_play containing an error_retry
        // view.
        TextView errorRetry = (TextView) errorLayout.findViewById(R.id.error_retry);
        errorRetry.setOnClickListener(new ErrorRetryClickListener(this, 4));
        titleText.setText(argument.getName());
        episodeCountText.setText(getString(R.string.total_n_episodes, argument.getEpisodesCount()));
        findViewById(R.id.bottom_blank).setOnClickListener(new TitleBarBackAction(this, 5));
        backButtonImage.setOnClickListener(new BackClickListener(this, 5));
        ((IDramaPlayPresenter) presenterDelegate.a()).loadPlayProgress(argument);
        // Results from the details and exit-confirmation fragments come back through these
        // listeners, tied to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener("drama_details", this,
                new ItemClickListener(this, 5));
        getSupportFragmentManager().setFragmentResultListener("drama_exit_confirmation", this,
                new ExitConfirmationResultListener(this, 8));

        ((IDramaPlayPresenter) presenterDelegate.a()).loadPreloadDramas();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (skipOnDestroy) {
            skipOnDestroy = false;
            return;
        }
        if (RateStarsHelper.shouldShowRateStars(this)) {
            AppPreferences.INSTANCE.putLong(this, "last_show_rate_stars_time", System.currentTimeMillis());
            Intent intent = new Intent(this, RateStarsActivity.class);
            startActivity(intent);
        }
    }

    public final void showExitDialog() {
        // The lists are null if onPreloadDataLoaded has not run yet; they go into the dialog as
        // they are.
        ArrayList<String> tempUrls = preloadUrls;
        ArrayList<String> tempIds = preloadIds;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("preload_url_list", tempUrls);
        bundle.putStringArrayList("preload_id_list", tempIds);
        DramaExitConfirmationDialogFragment dialog = new DramaExitConfirmationDialogFragment();
        dialog.setArguments(bundle);
        dialog.showDialog(this, "DramaExitConfirmationDialogFragment");
    }

    @Override
    public final void showDramaPlayer(Drama drama, int playIndex, long progress) {

        PlayerUiStyle.Builder style = new PlayerUiStyle.Builder();
        style.setShowCollect(true).setShowMenu(false).setCollect(getString(R.string.player_collect))
                .setCollectSelected(getString(R.string.player_collect)).setEpisodes(getString(R.string.short_play_episodes)).setBackRes(R.drawable.back).setLoadingRes(null);

        DramaEpisodesPlayerUiFragment fragment = JOWOSdk.getDramaEpisodesPlayerFragment(drama.getJowoVid(), playIndex, drama.getBanner(), progress, false, false, style.build());
        fragment.setAndroidPlayerListener(new PlayerEvents.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                LOG.debug("onPlaybackStateChanged: " + playbackState);

            }
        });
        fragment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                SharedPreferences sharedPreferences = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);
                boolean canScreenshot = false;
                if (sharedPreferences != null) {
                    canScreenshot = sharedPreferences.getBoolean("enable_screenshot", false);
                }

                if (canScreenshot) {
                    DramaPlayActivity.this.getWindow().clearFlags(8192);
                }

                // Converts the 0-based page to a 1-based episode number: position 0 is episode 1.
                int i = position + 1;
                long mTimeInterval = System.currentTimeMillis() - lastPageChangeTime;

                // Dwell time on the previous page decides the event. Under 2000 ms sends
                // exit_drama_within_2s, and between 5000 ms and one hour sends
                // exit_drama_after_5s. For example, 3000 ms or any first page sends nothing. The
                // number reported is the new page's number.
                if (mTimeInterval < 2000) {
                    HashMap map = new HashMap<>();
                    map.put("drama_id", drama.getJowoVid());
                    map.put("source", "full_screen");
                    map.put("number", i);
                    EventTracker.getInstance().trackEvent("exit_drama_within_2s", map);
                } else if (mTimeInterval > 5000 && mTimeInterval < 3600000) {
                    HashMap map = new HashMap<>();
                    map.put("drama_id", drama.getJowoVid());
                    map.put("source", "full_screen");
                    map.put("number", i);
                    EventTracker.getInstance().trackEvent("exit_drama_after_5s", map);
                }

                lastPageChangeTime = System.currentTimeMillis();
                DramaConfigManager.getInstance().config.onDramaPlayed(drama.getJowoVid());

                playEndReported = false;

                // Plays directly when the user is ad-free or on the first selection. After that, a
                // click switch always shows an ad, while scrolls within the free episode count
                // play freely and later scrolls use the countdown.
                if (AdStatus.isAdFree() || firstPlay) {
                    playEpisode(drama, i);
                    firstPlay = false;
                } else {
                    if (switchByClick) {
                        switchByClick = false;
                        InterstitialHelper.show(DramaPlayActivity.this, "I_SwitchByClick", new SwitchByClickAdCallback(DramaPlayActivity.this, drama, i));
                    } else if (i > DramaConfigManager.getInstance().config.getFreeEpisodeCount()) {
                        // An interstitial is shown on every n-th scroll past the free episodes
                        if (switchAdCounter == 0) {
                            switchAdCounter = DramaConfigManager.getInstance().config.getScrollAdInterval();
                            InterstitialHelper.show(DramaPlayActivity.this, "I_SwitchByScroll", new SwitchByScrollAdCallback(DramaPlayActivity.this, drama, i));
                        } else {
                            switchAdCounter--;
                            playEpisode(drama, i);
                        }
                    } else {
                        playEpisode(drama, i);
                    }
                }

                // Adds one to watched_episodes_count on every page selection, even when an
                // interstitial is shown before the episode plays.
                SharedPreferences sharedPreferences2 = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);
                int watchedEpisodesCount = 0;
                if (sharedPreferences2 != null) {
                    watchedEpisodesCount = sharedPreferences2.getInt("watched_episodes_count", 0);
                }

                int watchedEpisodesCountNew = watchedEpisodesCount + 1;
                SharedPreferences sharedPreferences3 = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);
                SharedPreferences.Editor editor;
                editor = sharedPreferences3 == null ? null : sharedPreferences3.edit();
                if (editor != null) {
                    editor.putInt("watched_episodes_count", watchedEpisodesCountNew);
                    editor.apply();
                }

                SharedPreferences sharedPreferences4 = DramaPlayActivity.this.getSharedPreferences("th_drama_shorts_config", 0);
                String currentPlayId = "";
                if (sharedPreferences4 != null) {
                    currentPlayId = sharedPreferences4.getString("last_play_id_string", "");
                }

                // Start the toolbar service when the last played drama is shown again
                if (currentPlayId.equals(drama.getJowoVid())) {
                    ToolbarHost.Delegate delegate = ToolbarHost.delegate;
                    if (delegate != null) {
                        Context context = ((AppToolbarDelegate) delegate).context;
                        context.startService(new Intent(context, ToolbarService.class));
                    }
                }

                // Reports the pauses counted since the last page change and then resets both
                // lagging fields. currentIndex is read after the branch above, so it is already
                // the new number when playEpisode ran directly.
                if (DramaConfigManager.getInstance().config.isLaggingReportEnabled()) {
                    HashMap map = new HashMap<>();
                    map.put("times", laggingTimes);
                    map.put("drama_id", DramaPlayActivity.this.drama.getJowoVid());
                    map.put("number", currentIndex);
                    EventTracker.getInstance().trackEvent("lagging", map);
                    laggingTimes = 0;
                    skipLaggingCount = false;
                }
            }
        });

        fragment.setOnPlayerListener(new Listener.OnPlayerListener() {
            @Override
            public void initOk() {
                LOG.debug("==============> DramaPlayActivity > initOk > ");
            }

            @Override
            public void controllerClick(int action) {
                LOG.debug("==============> DramaPlayActivity > controllerClick > action: " + action);

                switch (action) {
                    case 1:
                        backPressCount++;
                        if (backPressCount == 1) {
                            showExitDialog();
                            return;
                        } else {
                            DramaPlayActivity.this.finish();
                            return;
                        }
                    case 2:
                        skipLaggingCount = true;
                        return;
                    case 5:
                        ((IDramaPlayPresenter) presenterDelegate.a()).addToCollection(drama);
                        return;
                    case 6:
                        ((IDramaPlayPresenter) presenterDelegate.a()).removeFromCollection(drama);
                        return;
                    case 7:
                        // Falls back to the start index while no page has gone through
                        // playEpisode.
                        int index = currentIndex == -1 ? playIndex : currentIndex;
                        String jowoVid = drama.getJowoVid();
                        Bundle args = new Bundle();
                        args.putString("drama_id", jowoVid);
                        args.putInt("curr_playing_index", index);
                        DramaDetailsFragment details = new DramaDetailsFragment();
                        details.setArguments(args);
                        // Registered before the dialog is shown, so an episode picked in the
                        // details reaches EpisodeClickResultListener.
                        getSupportFragmentManager().setFragmentResultListener("on_episode_click", DramaPlayActivity.this,
                                new EpisodeClickResultListener(DramaPlayActivity.this, 8));
                        DramaPlayActivity.this.showDialogFragment(details, "drama_details_fragment");
                        return;
                }
            }

            @Override
            public void controllerVisible(Drama drama, Episodes epi, boolean visible) {
                LOG.debug("controllerVisible, visible: " + visible);
            }

            @Override
            public void start(Drama drama, Episodes epi) {
                if (epi.getEpisodesNum() == 1) {
                    HashMap map = new HashMap<>();
                    map.put("drama_id", drama.getJowoVid());
                    map.put("source", sourceTag);
                    EventTracker.getInstance().trackEvent("first_episode_start", map);
                }

                HashMap map = new HashMap<>();
                map.put("drama_id", drama.getJowoVid());
                map.put("number", epi.getEpisodesNum());
                map.put("source", sourceTag);
                map.put("time_week", TimeUtils.getWeekday());
                map.put("time_hour", TimeUtils.getHour());
                EventTracker.getInstance().trackEvent("play_drama_start", map);

                DramaPlayActivity.this.drama = drama;

                LOG.debug("==============> DramaPlayActivity > start > drama name: " + drama.getName());
            }

            @Override
            public void pause(Drama drama, Episodes epi, long progress) {
                LOG.debug("==============> DramaPlayActivity > pause > drama name: " + drama.getName());

                if (DramaConfigManager.getInstance().config.isLaggingReportEnabled()) {
                    if (!skipLaggingCount) {
                        laggingTimes++;
                    }
                    skipLaggingCount = false;
                }
            }

            @Override
            public void finish(Drama drama, Episodes epi) {
                LOG.debug("==============> DramaPlayActivity > finish > drama name: " + drama.getName());

                if (!playEndReported) {
                    HashMap map = new HashMap<>();
                    map.put("drama_id", drama.getJowoVid());
                    map.put("number", epi.getEpisodesNum());
                    map.put("source", sourceTag);
                    EventTracker.getInstance().trackEvent("play_drama_end", map);
                    playEndReported = true;
                }

                if (epi.getEpisodesNum() == drama.getEpisodesCount()) {
                    HashMap map = new HashMap<>();
                    map.put("drama_id", drama.getJowoVid());
                    map.put("source", sourceTag);
                    EventTracker.getInstance().trackEvent("last_episode_end", map);

                    Toast.makeText(DramaPlayActivity.this, R.string.dramashort_finish, Toast.LENGTH_SHORT).show();
                    DramaPlayActivity.this.finish();
                }
            }

            @Override
            public void error(String drama, int epi, int errorCode, String errorMsg) {
                LOG.error(StringBuilderHelper.build(epi, "==============> DramaPlayActivity > error > jowoVid: ", drama, ", i1: ",
                        ", s: ").append(errorMsg).toString(), null);

                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                DramaPlayActivity.this.errorCode = epi;

                DramaEpisodesPlayerUiFragment fragment = getEpisodesFragment();
                if (fragment != null) {
                    fragment.videoPause();
                }

                HashMap map = io.bidmachine.j_2.b("drama_id", drama);
                map.put("number", epi);
                map.put("error_msg", errorMsg);
                map.put("error_code", String.valueOf(errorCode));
                EventTracker.getInstance().trackEvent("video_play_error", map);
            }
        });

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment_player_ui, fragment, "episode");
        // commit() is asynchronous, so getEpisodesFragment can still return null straight after
        // this method.
        transaction.commit();

        Intent intent = getIntent();

        if (intent != null) {
            // With show_drama_details set, the details dialog opens over the player at playIndex.
            boolean showDramaDetails = intent.getBooleanExtra("show_drama_details", false);
            if (showDramaDetails) {
                String jowoVid = drama.getJowoVid();
                Bundle bundle = new Bundle();
                bundle.putString("drama_id", jowoVid);
                bundle.putInt("curr_playing_index", playIndex);
                DramaDetailsFragment details = new DramaDetailsFragment();
                details.setArguments(bundle);
                getSupportFragmentManager().setFragmentResultListener("on_episode_click", this,
                        new EpisodeClickResultListener(this, 8));
                showDialogFragment(details, "drama_details_fragment");
            }

            boolean playNext = intent.getBooleanExtra("play_next", false);
            if (playNext) {
                // Posted to a Handler instead of run inline, so PlayNextTask runs after this
                // method returns and the transaction above has been queued.
                new Handler().post(new PlayNextTask(fragment, playIndex));
            }
        }
    }

    /**
     * Static entry point for callbacks to close the activity without going through the ad checks
     * in finish().
     */
    public static void finishFromListener(DramaPlayActivity drama) {
        drama.superFinish();
    }
    private void superFinish() {
        super.finish();
    }

    /**
     * Stores the episode as currentIndex and rebinds the details button. The presenter then saves
     * it as the last episode and updates play progress.
     */
    public final void playEpisode(Drama drama, int i) {
        LOG.debug("item selected, index: " + i);

        DramaPlayActivity.this.currentIndex = i;

        detailsButton.setOnClickListener(new DetailsClickListener(DramaPlayActivity.this, 2));

        ((IDramaPlayPresenter) presenterDelegate.a()).saveLastEpisode(i, drama.getJowoVid());

        ((IDramaPlayPresenter) presenterDelegate.a()).updatePlayProgress(drama, i);
    }

    /**
     * Returns at once; DramaLaunchTask does the launch on ThreadPools.mediumExecutor.
     */
    public static void startDrama(final Context context, final String dramaId, final String source) {
        AppLogger logger = LOG;
        logger.debug(StringUtils.concat("==============> DramaPlayActivity > start > dramaId is ", dramaId));

        ThreadPools.mediumExecutor.execute(new DramaLaunchTask(context, dramaId, source));
    }
}
