/*
 * Drives a launch screen that shows simulated progress, asks once for notification permission
 * where needed, may show an entry interstitial, and then opens the main UI and finishes. onCreate
 * reports deep links, finishes early when the activity is not its task's root, and records
 * createTime; onPostCreate starts the first progress run. finishLanding, an override of the
 * superclass, branches on whether permission was ever requested. It may request permission, wait
 * out a 2000 ms minimum display, or start the main UI at once. One ProgressCountDownTimer at a
 * time, held in fakeProgressTimer, drives updateProgress, and it is cancelled on each restart,
 * when an ad is shown, and in onDestroy.
 */
package com.welvelix.framework.ui.activity;

import ads.AdConfigProvider;

import adtype.AdType;

import ads3.AdsManager;
import ads3.BackToFrontAppOpenAdController;

import app.analytics.EventTracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import app.core2.ActionAdapter;
import common.BaseApplication;

import com.velvotra.director.BaseAppOpenLandingActivity;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import com.zenvovia.common.DeepLinkIntents;

import app.dialog.DialogHostDelegate;
import app.dialog.DialogShowRequest;

import app.debug.landing.LandingStartRunnable;
import app.debug.landing.ProgressCountDownTimer;

import java.util.HashMap;

import app.callbacks2.BasePresenter;

import app.permission3.RuntimePermissionHelper;

import app.remoteconfig.RemoteConfig;

import you.drama.shorts.R;

/**
 * Subclasses render progress in updateProgress and open the main screen in startMainUi.
 */
public abstract class BaseLandingActivity<P extends BasePresenter> extends BaseAppOpenLandingActivity<P> {

    public static final AppLogger LOGGER;

    static {
        LOGGER = new AppLogger("BaseLandingActivity");
    }

    /**
     * The "from" intent extra, read in onCreate, refreshed by onNewIntent and passed to
     * startMainUi.
     */
    public String fromSource;

    /**
     * Created in onCreate only on the task-root path, so it stays null when the activity finishes
     * early. onDestroy checks for that case.
     */
    public RuntimePermissionHelper permissionRequester;

    /**
     * elapsedRealtime at creation; finishLanding measures the 2000 ms minimum display from this
     * point.
     */
    public long createTime;

    public abstract void updateProgress(final int progress);

    public abstract void startMainUi(final String fromSource);

    public CountDownTimer pendingTimer = null;

    /**
     * Bound to the looper of the thread that creates the activity. It carries the delayed start
     * from finishLanding, and onDestroy clears all its callbacks so that start cannot fire
     * afterwards.
     */
    private final Handler startHandler = new Handler();

    public ProgressCountDownTimer fakeProgressTimer = null;

    /**
     * Set when the permission request goes out. Because the requested flag is persisted at the
     * same time, the next finishLanding reaches the branch that checks this field and goes
     * straight to startFakeProgressToMain.
     */
    public boolean isRequestingNotificationPermission = false;

    /**
     * Three routes: a first run, where permission was never requested; a return while a request is
     * in flight; and a normal finish that enforces the minimum display time.
     */
    @Override
    public void finishLanding() {
        LOGGER.debug("nextAction, mIsRequestingNotificationPermission:" + this.isRequestingNotificationPermission);
        //cancel timer for fake progress
        cancelFakeProgress();

        final SharedPreferences sharedPreferences = getSharedPreferences("framework_config", 0);
        final boolean hasRequestedNotification = sharedPreferences != null && sharedPreferences.getBoolean("has_requested_notification_permission", false);
        // On a first run, progress jumps to 30, and has_requested_notification_permission is
        // written true below whatever happens. This branch therefore runs at most once per stored
        // preferences.
        if (!hasRequestedNotification) {
            updateProgress(30);
            LOGGER.debug("nextAction, requestNotificationPermission setProgress: " + 30);

            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices go
            // straight to the progress step.
            if (Build.VERSION.SDK_INT >= 33) {
                //Android 13
                LOGGER.debug("request notification permission");
                final String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                if (!this.permissionRequester.hasAllPermissions(permissions)) {
                    this.isRequestingNotificationPermission = true;
                    final EventTracker eventTracker = EventTracker.getInstance();
                    final HashMap params = new HashMap<>();
                    params.put("scene", "LandingActivity");
                    eventTracker.trackEvent("th_perm_req_notification", params);
                    // The result returns through ActionAdapter id 5. The request time is then
                    // recorded on BackToFrontAppOpenAdController as elapsedRealtime.
                    this.permissionRequester.requestPermissions(permissions, new ActionAdapter(this, 5));
                    AdsManager.getInstance().getClass();
                    final BackToFrontAppOpenAdController appOpenAdController = BackToFrontAppOpenAdController.getInstance();
                    appOpenAdController.getClass();
                    appOpenAdController.lastPermissionRequestTime = SystemClock.elapsedRealtime();

                } else {
                    LOGGER.debug("Notification permission already granted");
                    startFakeProgressToMain();
                }
            } else {
                LOGGER.debug("Less than Android 33, not request notification permission");
                //starts fake progress
                startFakeProgressToMain();
            }

            final SharedPreferences sharedPreferences1 = getSharedPreferences("framework_config", 0);
            final SharedPreferences.Editor editor = sharedPreferences1 == null ? null : sharedPreferences1.edit();
            if (editor != null) {
                editor.putBoolean("has_requested_notification_permission", true);
                editor.apply();
            }

        } else if (this.isRequestingNotificationPermission) {
            //starts fake progress
            startFakeProgressToMain();

        } else {
            LOGGER.debug("nextAction, not requesting notification permission, start main progress");
            // The landing stays up for at least 2000 ms unless the app-open ad has been shown
            // (hasShownAd). For example, when nextAction runs 600 ms after onCreate, the main UI
            // starts 1400 ms later while progress fills from 0 to 100 over those 1400 ms.
            final long waitTime = SystemClock.elapsedRealtime() - this.createTime;
            LOGGER.debug("waitTime: " + waitTime + ", hasShownAd:" + this.hasShownAd + ", mCreateTime:" + this.createTime);
            if (waitTime < 2000L && !this.hasShownAd) {
                final long remaining = 2000L - waitTime;
                LOGGER.debug("wait for " + remaining + " to start main activity");
                // LandingStartRunnable id 1 runs on startHandler after exactly the remaining time,
                // the same span the fake progress covers.
                this.startHandler.postDelayed(new LandingStartRunnable(this, 1), remaining);
                startFakeProgress(0, 100, remaining);
            } else {
                //start mainUi and finishSelf
                startMainUiAndFinish();
            }
        }
    }

    /**
     * Stops only the progress animation. A delayed start already posted on startHandler stays
     * scheduled.
     */
    public void onAdShown() {
        cancelFakeProgress();
        LOGGER.debug("onAdShown, cancel fake progress timer");
    }

    /**
     * True after any recorded launch (launch_times > 0). On a first launch it is true only when
     * remote config app/FirstOpenShowAppOpen is true, which defaults to false.
     */
    @Override
    public boolean canShowAppOpenAd() {
        final SharedPreferences sharedPreferences = getSharedPreferences("framework_config", 0);
        final int launchTimes = sharedPreferences != null ? sharedPreferences.getInt("launch_times", 0) : 0;
        return launchTimes > 0 || RemoteConfig.getInstance().getBoolean("app", "FirstOpenShowAppOpen", false);
    }

    /**
     * Makes two separate checks. isInterstitialReady decides how progress is shown, and isAdReady
     * for I_EnterMainPage decides between the ad path and starting the main UI now.
     */
    public void startFakeProgressToMain() {

        //check if interstitial ad is ready
        if (AdsManager.getInstance().isInterstitialReady()) {
            LOGGER.debug("nextAction, interstitial ready, ready to interstitial, setProgress 100");
            updateProgress(100);
        } else {
            LOGGER.debug("nextAction, interstitial not ready, start fake progress from 30 to 100");
            // Continues from 30, where finishLanding left the bar, over the configured loading
            // duration.
            startFakeProgress(30, 100, AdConfigProvider.getLoadingDuration());
        }

        if (AdsManager.getInstance().isAdReady(AdType.Interstitial, "I_EnterMainPage")) {
            //start interstitial ads
            final LandingStartRunnable r = new LandingStartRunnable(this, 0);
            if (this.paused) {
                // Run once the activity is resumed
                final DialogHostDelegate dialogShowState = this.fragmentHelper;
                dialogShowState.getClass();
                // The queued request carries the runnable as its task and no tag.
                final DialogShowRequest request = new DialogShowRequest();
                request.task = r;
                request.tag = null;
                dialogShowState.pendingRequests.add(request);
            } else {
                r.run();
            }
        } else {
            LOGGER.debug("Should not show enter interstitial ads, just startMainUiAndFinishSelf");
            startMainUiAndFinish();
        }
    }

    /**
     * Shows minProgress at once, then lets a ProgressCountDownTimer run for duration. ratio is the
     * span per percent: 0 to 100 gives 1.0, and 30 to 100 gives 0.7. Dividing by 100.0 keeps it
     * fractional, where integer division would give 0. Any running timer is cancelled first, so
     * only one timer drives updateProgress.
     */
    public final void startFakeProgress(final int minProgress, final int maxProgress, final long duration) {
        updateProgress(minProgress);
        final double ratio = (maxProgress - minProgress) / 100.0;
        final StringBuilder sb = new StringBuilder();
        sb.append("startFakeProgress, minProgress: ").append(minProgress);
        sb.append(", maxProgress: ").append(maxProgress);
        sb.append(", duration: ").append(duration);
        LOGGER.debug(sb.toString());
        if (this.fakeProgressTimer != null) {
            //clear former one
            cancelFakeProgress();
        }
        this.fakeProgressTimer = new ProgressCountDownTimer(this, duration, minProgress, duration, ratio, maxProgress);
        this.fakeProgressTimer.start();
    }

    public final void startMainUiAndFinish() {
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("startMainUi, From:");
        sb2.append(this.fromSource);
        LOGGER.debug(sb2.toString());
        startMainUi(this.fromSource);
        // Passing 0, 0 right after starting the main UI suppresses the transition animation before
        // the landing finishes itself.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Nulls the field after cancelling, so repeat calls do nothing and the null check in
     * startFakeProgress stays accurate.
     */
    public final void cancelFakeProgress() {
        if (this.fakeProgressTimer != null) {
            this.fakeProgressTimer.cancel();
            this.fakeProgressTimer = null;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deep-link reporting runs only on a fresh start without saved state, so recreation after
        // a configuration change does not send the event again.
        if (savedInstanceState == null && this.getIntent() != null) {
            boolean isAceSent = false;
            final Intent intent = this.getIntent();

            // Report ACE deep links of the form open.app.ace/open_feature?feature=...
            Uri uri;
            boolean isAceLink;
            if (intent == null || (uri = intent.getData()) == null) {
                isAceLink = false;
            } else {
                // The host comparison ignores case; uri is assigned inside the preceding
                // condition.
                isAceLink = "open.app.ace".equalsIgnoreCase(uri.getHost());
            }

            if (isAceLink) {
                final AppLogger deepLinkLogger = DeepLinkIntents.LOGGER;
                final Uri data = intent.getData();
                final String host = data.getHost();
                String featureId = null;
                if (!"open.app.ace".equalsIgnoreCase(host)) {
                    deepLinkLogger.warn("Unknown data host, host: " + host, null);
                } else {
                    final String path = data.getPath();
                    // Only path /open_feature with a non-empty feature parameter yields a
                    // featureId; for example, ?feature=abc reports abc. Any other path or
                    // parameter logs a warning and reports "none".
                    if (!"/open_feature".equalsIgnoreCase(path)) {
                        deepLinkLogger.warn("Unknown data path, path: " + path, null);
                    } else {
                        final String queryParameter = data.getQueryParameter("feature");
                        if (TextUtils.isEmpty(queryParameter)) {
                            deepLinkLogger.warn("Unexpected uri format, uri: " + data, null);
                        } else {
                            deepLinkLogger.debug("featureId: " + queryParameter);
                            featureId = queryParameter;
                        }
                    }
                }
                final EventTracker eventTracker = EventTracker.getInstance();
                final HashMap params = new HashMap<>();
                params.put("feature_id", featureId == null ? "none" : featureId);
                eventTracker.trackEvent("deep_link_ace", params);
                // The deep_link_ace event is sent for every link with this host, whether or not it
                // parses.
                isAceSent = true;
            }

            if (isAceSent) {
                LOGGER.debug("ACE event sent");
            }
        }

        // A landing that is not its task's root finishes at once and skips the setup below,
        // leaving permissionRequester null and createTime at 0.
        if (!this.isTaskRoot()) {
            LOGGER.debug("LandingActivity is task root, finish.");
            this.finish();
        } else {
            this.fromSource = this.getIntent().getStringExtra("from");
            final StringBuilder sb = new StringBuilder();
            sb.append("mFrom: ");
            sb.append(this.fromSource);
            LOGGER.debug(sb.toString());
            this.permissionRequester = new RuntimePermissionHelper(this, R.string.app_name);
            // Paired with unregisterReceiver2 in onDestroy.
            this.permissionRequester.registerReceiver2();
            this.createTime = SystemClock.elapsedRealtime();
            ((BaseApplication) AppContextHolder.application).onPostInit(this, true);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown stops everything that could still call back into this activity: the pending
        // timer, delayed starts on startHandler, and the progress timer.
        if (this.pendingTimer != null) {
            this.pendingTimer.cancel();
        }
        this.startHandler.removeCallbacksAndMessages(null);
        cancelFakeProgress();
        if (this.permissionRequester != null) {
            this.permissionRequester.unregisterReceiver2();
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {

        super.onNewIntent(intent);
        // Only fromSource is refreshed; createTime and the running timers are left as they are.
        this.fromSource = intent.getStringExtra("from");
    }

    @Override
    public final int getContentLayoutId() {
        return 0;
    }

    /**
     * Starts the first progress run. Before permission was ever requested, the bar goes from 0 to
     * 30 over 5000 ms, and finishLanding later continues from 30. After that, it goes from 0 to
     * 100 over AdConfigProvider.getLoadingDuration().
     */
    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        final SharedPreferences sharedPreferences = getSharedPreferences("framework_config", 0);
        final boolean hasRequestedNotification = sharedPreferences != null && sharedPreferences.getBoolean("has_requested_notification_permission", false);

        final int maxProgress = hasRequestedNotification ? 100 : 30;

        final SharedPreferences sharedPreferences2 = getSharedPreferences("framework_config", 0);
        final boolean hasRequestedNotification2 = sharedPreferences2 != null && sharedPreferences2.getBoolean("has_requested_notification_permission", false);

        final long duration = hasRequestedNotification2 ? AdConfigProvider.getLoadingDuration() : 5000L;

        startFakeProgress(0, maxProgress, duration);
    }
}
