/*
 * Abstract landing screen that decides whether to show an app-open ad before it closes.
 * onPostCreate reports the scene to AdsManager and then starts UMP handling, either at once or,
 * when remote config is not ready, from remoteConfigListener once it fires. onResume runs the show
 * decision only when remote config is ready and UMP handling is not in progress, and at most once,
 * because showAppOpenAdOrNot sets hasTriedShowAd. The decision either starts a ShowAppOpenAdTask
 * thread or finishes the screen and reports a reason. Subclasses supply getScene and may veto the
 * ad through canShowAppOpenAd.
 */
package com.velvotra.director;

import actions.UmpDoneAction;

import ads3.AdsManager;

import app.core3.AppLogger;

import app.remoteconfig.LifecycleListener;
import app.remoteconfig.RemoteConfig;

import ads5.AdController;

import app.callbacks2.BasePresenter;

import runners.ShowAppOpenAdTask;

import tasks.LandingAction;

import adtype.AdType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.welvelix.common.ui.activity.ThemedBaseActivity;


public abstract class BaseAppOpenLandingActivity<P extends BasePresenter> extends ThemedBaseActivity<P> {

    public static final AppLogger LOG = new AppLogger("BaseAppOpenLandingActivity");

    /**
     * Guards onAppOpenAdClosed so that finishLanding runs only once, even if the close callback
     * fires again.
     */
    public boolean isOnAdClosedCalled;
    /**
     * True from registering remoteConfigListener until its callback runs. While it is set,
     * onResume does nothing and onDestroy unregisters the listener.
     */
    public boolean isWaitingRemoteConfig;

    public Handler handler;
    public boolean hasShownAd;
    public boolean hasTriedShowAd;
    /**
     * Set when UMP handling starts; while it is true, a first onResume waits instead of trying the
     * ad.
     */
    public boolean isHandlingUmp = false;

    public final LifecycleListener remoteConfigListener = new LifecycleListener() {
        @Override
        public final void onForeground() {
            // do nothing here
        }

        // Called once remote config is ready.
        @Override
        public final void onBackground() {
            LOG.debug("Remote config is ready");
            isWaitingRemoteConfig = false;
            RemoteConfig r = RemoteConfig.getInstance();
            // The listener removes itself under the lock on the listener collection, so it takes
            // part only once.
            synchronized (r.listeners) {
                r.listeners.remove(remoteConfigListener);
            }
            LOG.debug("start handling UMP");

            isHandlingUmp = true;
            AdController.handleUmp(BaseAppOpenLandingActivity.this, new UmpDoneAction(BaseAppOpenLandingActivity.this, 15));

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {

        // Unregisters only while still waiting, so the config singleton no longer holds a
        // reference to this destroyed activity.
        if (isWaitingRemoteConfig) {
            RemoteConfig r = RemoteConfig.getInstance();
            synchronized (r.listeners) {
                r.listeners.remove(remoteConfigListener);
            }
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        LOG.debug("onPause");
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LOG.debug("onPostCreate");

        // Skips the scene report and all UMP setup when the activity is already finishing.
        if (this.isFinishing()) {
            return;
        }

        AdsManager.getInstance().onEnterScene(AdType.AppOpen, getScene());

        if (!RemoteConfig.getInstance().ready) {
            LOG.debug("Wait for remote config ready");
            isWaitingRemoteConfig = true;
            RemoteConfig.getInstance().addListener(remoteConfigListener);
        } else {
            LOG.debug("start handling UMP");

            isHandlingUmp = true;
            AdController.handleUmp(BaseAppOpenLandingActivity.this, new UmpDoneAction(BaseAppOpenLandingActivity.this, 15));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.debug("onResume");

        if (isWaitingRemoteConfig) {
            LOG.debug("mIsWaitForRemoteConfigReady is true, do nothing");
            return;
        }

        if (!hasTriedShowAd) {
            if (!isHandlingUmp) {
                LOG.debug("onResume, showAppOpenAdOrNot");
                showAppOpenAdOrNot();
            } else {
                LOG.debug("onResume, waiting handling UMP ready");
            }
        } else {
            LOG.debug("Has try to show app open ad");
            if (hasShownAd) {
                LOG.debug("HasShownAd, wait 2s to check if ad close callback is called.");
                // Runs the check after 2000 ms on the looper of the calling main thread.
                new Handler().postDelayed(new LandingAction(this, 20), 2000);
            } else {
                LOG.debug("onResume, Do nothing. ");
            }
        }
    }

    public final void onAppOpenAdClosed() {
        LOG.debug("on app open ad closed");
        // Skips the call when the activity is already finishing or the close was already handled.
        if (!isFinishing() && !isOnAdClosedCalled) {
            finishLanding();
            isOnAdClosedCalled = true;
        } else {
            LOG.debug("finishing or has called mIsOnAdClosedCallbackCalled, dont' call again");
        }
    }

    public void finishLanding() {
        finish();
        // Zero animation ids turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    public final void showAppOpenAdOrNot() {
        LOG.debug("showAppOpenAdOrNot");
        // Set first, so any later onResume takes the already-tried branch and never tries again.
        hasTriedShowAd = true;
        boolean enabled = RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true);
        boolean showAd = AdController.canShowAd(this, AdType.AppOpen, getScene());
        boolean canShowAppOpenAd = canShowAppOpenAd();
        if (enabled && showAd && canShowAppOpenAd) {
            LOG.debug("tryToShowAppOpenAd");
            // elapsedRealtime counts from boot and is not affected by changes to the wall clock,
            // so the task can measure how long showing takes.
            long appOpenAdShowStartSystemTime = SystemClock.elapsedRealtime();
            Thread tryToShowAppOpenAdThread = new Thread(new ShowAppOpenAdTask(this, appOpenAdShowStartSystemTime));
            tryToShowAppOpenAdThread.start();
            LOG.debug("Begin to show app open ads");
        } else {
            LOG.debug("onFailedToShowAppOpenAds");
            finishLanding();
            String reason;
            // The reasons are checked in order, so the first failing condition wins: when enabled
            // is true but canShowAd is false the reason is should_not_show, and when only the
            // subclass veto fails it is other.
            if (!enabled) {
                reason = "not_enabled";
            } else if (!showAd) {
                reason = "should_not_show";
            } else {
                reason = "other";
            }
            AdsManager.notifyAdShowed(AdType.AppOpen, getScene(), reason);
        }
    }

    public abstract String getScene();

    /**
     * Subclasses override this to block the ad; the base allows it.
     */
    public boolean canShowAppOpenAd() {
        return true;
    }

    public final void onAppOpenAdFailedToShow() {
        LOG.error("Fail to show app open ad", null);
        if (!isFinishing()) {
            finishLanding();
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /** The page name the app-open ad is shown under: the landing screen's class name. */
    public String getPageName() {
        // getClass() is the runtime subclass, so the name is that of the concrete landing screen.
        return getClass().getSimpleName();
    }
}
