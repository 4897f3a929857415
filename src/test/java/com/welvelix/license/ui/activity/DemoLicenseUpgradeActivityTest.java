/*
 * Starts the demo upgrade screen with a SKU config passed in the sku_config_json extra. It checks
 * the option list, the preselected option and a purchase attempt. Of the three configured items,
 * the one with an unknown item type is expected to be dropped, and the recommended one is
 * preselected. A purchase should end with the pay_failed toast and no Pro licence.
 */
package com.welvelix.license.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core3.AppContextHolder;
import app.license2.LicenseManager;
import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemoLicenseUpgradeActivityTest {

    @Test
    public void listsTheIntentSkusAndAPurchaseEndsUnpaid() {
        AppContextHolder.init(ApplicationProvider.getApplicationContext());
        // Licences are cleared, so isPro starts false whatever earlier tests saved.
        LicenseManager.licenses.clear();
        // The recommended id LIFE differs from the item id life only in case, yet index 1 is
        // expected to be selected, so the match ignores case.
        Intent intent = new Intent(AppContextHolder.application, DemoLicenseUpgradeActivity.class).putExtra("sku_config_json",
                "{\"iab_product_items\":[{\"iab_item_type\":\"subs\",\"product_item_id\":\"s1\",\"subscription_period\":\"1w\"},"
                        + "{\"iab_item_type\":\"inapp\",\"product_item_id\":\"life\"},{\"iab_item_type\":\"x\",\"product_item_id\":\"bad\"}],"
                        + "\"recommended_iab_item_id\":\"LIFE\"}");
        DemoLicenseUpgradeActivity activity = Robolectric.buildActivity(DemoLicenseUpgradeActivity.class, intent).setup().get();
        // Idling lets the work posted while the list is set up run before the list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_upgrade_options);
        // Measuring and laying out the list by hand creates its row views, so getChildAt(1)
        // returns a row that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The item of unknown type is dropped; the recommended one is preselected.
        assertEquals(2, activity.skuAdapter.getItemCount());
        assertEquals(1, activity.skuAdapter.selection.index);

        // Clicking the second row makes the item with id life the selected SKU.
        list.getChildAt(1).performClick();
        assertEquals("life", activity.selectedSku.skuId);
        activity.purchaseButton.performClick();
        // Idling delivers the purchase result, so its toast exists when it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().isPro());
    }
}
