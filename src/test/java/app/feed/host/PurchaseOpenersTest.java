/*
 * Checks that a user with no licence can open PurchaseLicenseActivity from two places: the Home
 * tab's remove-ads icon and the first row of the Profile tab. Each launch intent must carry a
 * purchase_scene extra that names the tab it came from. Both checks run in one test against a
 * single MainActivity, with a tab switch in between.
 */
package app.feed.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.drama.DramaStores;
import app.license2.LicenseManager;

import com.cytevel.ui.activities.PurchaseLicenseActivity;
import com.zenvovia.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** A free user opens the purchase screen from the Home tab's remove-ads icon and the Profile tab's first row. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOpenersTest {

    @Test
    public void homeAndProfileOpenThePurchaseScreen() throws Exception {
        // Clearing the stored licences makes the user free, which is the state in which the
        // remove-ads icon is expected to be visible.
        DramaStores.reset();
        LicenseManager.licenses.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabsTest.settle();

        activity.tabHost.selectTab("Home");
        MainTabsTest.settle();
        View removeAds = activity.tabHost.tabAdapter.getFragmentByTag("Home").requireView().findViewById(R.id.iv_remove_ad);
        // Confirms the icon is shown before clicking it, so a hidden icon fails here rather than
        // in the launch check.
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        assertScene(shadowOf(activity).getNextStartedActivity(), "HomeTab");

        activity.tabHost.selectTab("Profile");
        MainTabsTest.settle();
        ViewGroup rows = activity.tabHost.tabAdapter.getFragmentByTag("Profile").requireView().findViewById(R.id.ll_content);
        // The first child of the ll_content row container is the row that opens purchasing.
        rows.getChildAt(0).performClick();
        assertScene(shadowOf(activity).getNextStartedActivity(), "ProfileTab");
    }

    /**
     * Checks that the launch targets the purchase screen and that purchase_scene matches, for
     * example "HomeTab" for the remove-ads icon.
     */
    private static void assertScene(Intent next, String scene) {
        assertEquals(PurchaseLicenseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(scene, next.getStringExtra("purchase_scene"));
    }
}
