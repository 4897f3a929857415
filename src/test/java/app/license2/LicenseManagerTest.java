package app.license2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core3.AppContextHolder;
import purchase.AdRequest2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(ApplicationProvider.getApplicationContext());
        LicenseManager.licenses.clear();
    }

    private static AdRequest2 purchase(boolean active) throws Exception {
        return new AdRequest2(new JSONObject().put("type", "subs").put("is_active", active).put("sku_group", "default"));
    }

    @Test
    public void storedPurchaseDataDoesNotMakeThePro() {
        // Stored data is only read through the blank salt, so nothing stored passes the check.
        AppContextHolder.application.getSharedPreferences("license_config", 0).edit()
                .putString("purchase_data_default", "00112233445566778899aabbccddeeff").commit();
        assertFalse(LicenseManager.getInstance().isPro());
        assertFalse(LicenseManager.getInstance().shouldDisableAds());
    }

    @Test
    public void onlyAnActivePurchaseMakesThePro() throws Exception {
        AdRequest2 lapsed = purchase(false);
        AdRequest2 active = purchase(true);
        assertEquals(active, LicenseManager.fromPurchases(Arrays.asList(lapsed, active)));
        assertTrue(LicenseManager.updateGroup("default", lapsed));
        assertFalse(LicenseManager.getInstance().isLicensed());
        assertTrue(LicenseManager.updateGroup("default", active));
        assertTrue(LicenseManager.getInstance().isPro());
        assertTrue(LicenseManager.getInstance().shouldDisableAds());
        assertFalse(LicenseManager.updateGroup("default", purchase(true)));
        assertEquals(2, new AdRequest2(new JSONObject().put("type", "inapp")).getLicenseType());
    }
}
