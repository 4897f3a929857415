package com.welvelix.license.ui.presenter;

import app.callbacks2.BasePresenter;

import billing.Sku;

/**
 * What the licence upgrade screens ask of their presenter: the SKU list, a purchase and a
 * restore of earlier purchases.
 */
public interface LicenseUpgradePresenter extends BasePresenter {

    void loadSkuList(String skuListJson, boolean refreshLicense);

    void purchaseSku(Sku sku);

    void restorePurchases(boolean userTriggered);
}
