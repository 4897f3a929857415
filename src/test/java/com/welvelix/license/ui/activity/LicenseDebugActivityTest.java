/*
 * Opens the licence debug screen with no extras and clicks three of its rows by view id. Row 3
 * must refuse to open the demo page without a SKU config, and row 1 must start nothing. Switching
 * on the toggle in row 4 must store the test_pro_license flag without making LicenseManager report
 * Pro.
 */
package com.welvelix.license.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads4.PurchaseStore;
import app.license2.LicenseManager;
import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
public class LicenseDebugActivityTest {

    @Test
    public void demoPageNeedsItsSkuConfigAndTestProGrantsNoLicence() {
        // No licence left by an earlier test's purchase.
        LicenseManager.licenses.clear();
        // Opened as the developer menu opens it: no extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LicenseDebugActivity.class);
        LicenseDebugActivity activity = Robolectric.buildActivity(LicenseDebugActivity.class, intent).setup().get();

        // Without the SKU config extra, this row shows the toast below and starts no activity.
        activity.findViewById(3).performClick();
        assertEquals("Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Consuming asks Play services first; absent here, nothing is consumed.
        activity.findViewById(1).performClick();
        // Nothing is started, so the click leaves no intent behind.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The click goes to the toggle button inside row 4. Advancing the main looper by one
        // second lets any delayed work from the toggle run before the flag is read.
        activity.findViewById(4).findViewById(R.id.th_toggle_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The stored flag is true while isPro stays false: the toggle writes a preference and
        // grants no licence.
        assertTrue(PurchaseStore.STORAGE.getBoolean(activity, "test_pro_license", false));
        assertFalse(LicenseManager.getInstance().isPro());
    }
}
