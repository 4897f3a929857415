/*
 * Starts a license check for the main screen, either when an event reaches the presenter or when
 * checkLicense is called directly. checkLicense builds a LicenseCheckRequest from remote config,
 * the purchase preference store and the license manager's context. It then hands the request to
 * the manager's license checker, together with a callback wrapper bound to this presenter. Nothing
 * happens while no MainView is attached as the target.
 */
package com.welvelix.framework.ui.presenter;

import app.billing.AppHelper;

import android.content.Context;

import app.callbacks2.CallbackHost;

import app.holder.AdsCallbackWrapperB;

import app.base.mvp.DetailsViewContract;

import app.remoteconfig.RemoteConfig;

import app.mainui.MainPresenter2;
import app.mainui.MainView;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import app.ads4.PurchaseStore;

import app.licensemodel.LicenseCheckRequest;

import app.license2.LicenseManager;

import prefs.PrefsStore;

public class BaseMainPresenter<V extends MainView> extends CallbackHost implements MainPresenter2 {
    public static final AppLogger LOG = new AppLogger("BaseMainPresenter");

    @Override
    public final void onEvent(DetailsViewContract view) {
        // Event-driven checks pass false, so this path never turns on the adid and Firebase id
        // check.
        checkLicense(false);
    }

    public final void checkLicense(boolean checkExceedTimes) {
        // The attached view comes from the inherited target field.
        MainView view = (MainView) target;
        // With no attached view there is nobody to report the result to, so the check is skipped
        // entirely.
        if (view == null) {
            return;
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        AdsCallbackWrapperB callback = new AdsCallbackWrapperB(this, 27);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // When the remote key is absent this defaults to null, so the request's otherPackageNames
        // may be null.
        String[] otherPackageNames = remoteConfig.getStringArray(
                remoteConfig.buildKey("com_LicenseOtherPackageNames"), null);
        LicenseCheckRequest request = new LicenseCheckRequest();
        request.type = 1;
        Context context = licenseManager.context;
        PrefsStore prefs = PurchaseStore.STORAGE;
        boolean checkByAdidAndFirebaseId = false;
        // This key, trailing space included, is the same string LicenseDebugActivity reads for its
        // "Always Check Downgrade" toggle, and it defaults to off.
        request.alwaysCheck = prefs.getBoolean(context, "always_check_license_when_enter_main_ui ", false);
        request.checkExceedTimes = checkExceedTimes;
        // The adid and Firebase id check is switched on only when exceed-times checking was
        // requested and remote config also enables it; in every other case it stays false.
        if (checkExceedTimes) {
            if (AppHelper.hasInstance()) {
                AppHelper.instance.getClass();
            }
            RemoteConfig config = RemoteConfig.getInstance();
            if (config.getBoolean(config.buildKey("com_ShouldCheckLicenseByAdidAndFirebaseId"), false)) {
                checkByAdidAndFirebaseId = true;
            }
        }
        request.checkByAdidAndFirebaseId = checkByAdidAndFirebaseId;
        String packageName = request.packageName = context.getPackageName();
        request.otherPackageNames = otherPackageNames;
        request.type = 1;
        // Fall back to the application context when the manager's context has no package name
        if (packageName == null) {
            request.packageName = AppContextHolder.context.getPackageName();
        }
        // The outcome comes back to this presenter through the callback built above.
        licenseManager.licenseChecker.check(request, callback);
    }
}
