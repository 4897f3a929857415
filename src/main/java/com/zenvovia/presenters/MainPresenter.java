/*
 * Presenter for the main screen that, on each attach, asks LicenseManager to refresh the license
 * and starts a background task. It turns license changes into view calls and throttles view
 * refreshes with lastCheckTime. The license callback reads the view field when it fires, so
 * results that arrive after detach are dropped.
 */
package com.zenvovia.presenters;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;

import ads.executor.TaskRunnable;

import contract.MainContract;
import contract.MainView;

import app.remoteconfig.RemoteConfig;

import android.content.Context;
import android.os.SystemClock;

import app.license2.LicenseManager;

import entitlement.AccountType;
import entitlement.LicenseChangeType;
import entitlement.LicenseRequest;

import listener.LicenseCallback;

import base.BasePresenter;

import settings.LicenseSettings;

public class MainPresenter extends BasePresenter<MainView> implements MainContract {

    public static final AppLogger LOGGER = new AppLogger("MainPresenter");

    /**
     * Elapsed-realtime millis of the last refreshIfStale call, whether or not that call refreshed;
     * 0 until the first call.
     */
    public long lastCheckTime = 0;

    /**
     * Every attach starts a non-silent license refresh with isPurchasedJustNow set to false, and
     * refreshes the push topics off the main thread (at most once a day).
     */
    @Override
    public final void onViewAttached(MainView v) {
        checkLicense(false);
        ThreadPools.mediumExecutor.execute(new TaskRunnable(v, 21));
    }

    @Override
    public final void checkLicense(boolean isPurchasedJustNow) {
        // Without an attached view no request is built and no callback is registered.
        if (view != null) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            LicenseCallback callback = new LicenseCallback() {
                @Override
                public final void onRefreshFailed(int errorCode, String skuGroup, String errorMessage) {
                    // A failed refresh is only logged and the view is not told.
                    LOGGER.debug("onRefreshLicenseFailed, skuGroup:" + skuGroup + ", errorCode:" + errorCode);
                }

                @Override
                public final void onLicenseChanged(String previousSkuGroup, LicenseChangeType type, String currentSkuGroup) {
                    MainView v = view;
                    if (v != null) {
                        // The four downgrade kinds report the new SKU group to the view, UPGRADE
                        // calls onLicenseUpgraded, and any other change type is ignored.
                        if (type == LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE
                                || type == LicenseChangeType.DOWNGRADE_SUBS_EXPIRED
                                || type == LicenseChangeType.DOWNGRADE_SUBS_PAUSED
                                || type == LicenseChangeType.DOWNGRADE_OTHER_REASON) {
                            v.onLicenseDowngraded(currentSkuGroup);
                        } else if (type == LicenseChangeType.UPGRADE) {
                            v.onLicenseUpgraded();
                        }
                    }
                }
            };
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // Extra package names come from remote config; when the key is absent, the default
            // null is passed on in the request.
            String[] otherPackageNames = remoteConfig.getStringArrayByKey(
                    remoteConfig.createConfigKey(null, new String[]{"com_LicenseOtherPackageNames"}), null);
            LicenseRequest request = new LicenseRequest();
            request.licenseGroup = "default";
            AccountType accountType = request.accountType = AccountType.ANONYMOUS;
            Context context = licenseManager.context;
            // alwaysCheck comes from local license settings and defaults to false.
            request.alwaysCheck = LicenseSettings.preferences.getBoolean(context,
                    "always_check_license_when_enter_main_ui ", false);
            request.purchasedJustNow = isPurchasedJustNow;
            request.silentCheck = false;
            String packageName = request.packageName = context.getPackageName();
            request.otherPackageNames = otherPackageNames;
            request.accountType = accountType;
            request.licenseGroup = "default";
            // Fall back to the application's own package name
            if (packageName == null) {
                request.packageName = AppContextHolder.application.getPackageName();
            }
            licenseManager.client.refreshLicense(request, callback);
        }
    }

    @Override
    public final boolean refreshIfStale() {
        final MainView v = view;
        if (v != null) {
            long currentTime = SystemClock.elapsedRealtime();
            // Refreshes only when more than 5000 ms have passed since the last call. For example,
            // with last = 10000, a call at 16000 gives 6000 > 5000, so onRefresh runs and true is
            // returned, while a call at 13000 gives 3000 and returns false.
            if (currentTime - lastCheckTime > 5000) {
                lastCheckTime = SystemClock.elapsedRealtime();
                v.onRefresh();
                return true;
            }
        }
        // The time is stamped even when nothing refreshed or no view is attached. Calls spaced
        // under 5000 ms apart therefore keep returning false: after a refresh at 10000, calls at
        // 13000 and 17000 each see a gap under 5000.
        lastCheckTime = SystemClock.elapsedRealtime();
        return false;
    }
}
