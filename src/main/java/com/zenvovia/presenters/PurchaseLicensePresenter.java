package com.zenvovia.presenters;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import app.core3.AppLogger;

/**
 * Adds no members; its static block runs once, when the class is loaded.
 */
public class PurchaseLicensePresenter extends BaseLicenseUpgradePresenter implements LicenseUpgradePresenter {
    static {
        // Reads the logger tag; the value itself is not used
        String tag = AppLogger.decodeKey;
    }
}
