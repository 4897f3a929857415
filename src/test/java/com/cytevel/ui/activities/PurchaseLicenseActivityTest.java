/*
 * Opens PurchaseLicenseActivity under a plain Application with no Play billing, and checks what it
 * lists and how purchase and restore end. Before each test, the app context holder is set and the
 * static licence cache is emptied. This way the licence state comes only from what that test
 * saves.
 */
package com.cytevel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core3.AppContextHolder;
import app.license2.LicenseManager;
import billing.Sku;
import purchase.AdRequest2;
import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseLicenseActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(ApplicationProvider.getApplicationContext());
        // The licence cache is static, so licences saved by an earlier test would otherwise make
        // this user look pro.
        LicenseManager.licenses.clear();
    }

    @Test
    public void listsTheConfiguredSkusAndAPurchaseEndsUnpaid() {
        PurchaseLicenseActivity activity = Robolectric.buildActivity(PurchaseLicenseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Without Play the SKU the remote-config default names is listed unpriced.
        assertEquals(1, activity.planAdapter.getItemCount());
        // Without Play the list holds one unpriced entry: the SKU named by the remote-config
        // default.
        assertEquals("cytevel.subscription_1w_01", ((Sku) activity.skuList.get(0)).skuId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_view).getVisibility());

        activity.findViewById(R.id.tv_purchase).performClick();
        ShadowLooper.idleMainLooper();
        // A purchase attempt is expected to end with the pay_failed toast and leave ads still
        // enabled.
        assertEquals(activity.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().shouldDisableAds());
    }

    @Test
    public void aProUserSeesHisLicenceInsteadOfTheSkus() throws Exception {
        // Saving an active subscription under "default" before the screen opens makes it show the
        // pro view, with the plan list hidden and empty.
        LicenseManager.saveLicense("default", new AdRequest2(new JSONObject().put("type", "subs").put("is_active", true)));
        PurchaseLicenseActivity activity = Robolectric.buildActivity(PurchaseLicenseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.proView.getVisibility());
        assertEquals(View.GONE, activity.planList.getVisibility());
        assertEquals(0, activity.planAdapter.getItemCount());
    }

    @Test
    public void restoreWithoutPlayTellsBillingIsUnavailable() {
        PurchaseLicenseActivity activity = Robolectric.buildActivity(PurchaseLicenseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.restoreButton.performClick();
        ShadowLooper.idleMainLooper();
        // Restoring with no billing service shows the billing-unavailable dialog and grants
        // nothing.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GPBillingUnavailableDialogFragment"));
        assertFalse(LicenseManager.getInstance().isPro());
    }
}
