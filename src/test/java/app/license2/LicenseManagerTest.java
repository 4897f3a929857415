/*
 * Checks LicenseManager's rules for when a user counts as pro: stored preference data alone does
 * not grant it, only an active purchase does, and updating a group reports whether the stored
 * licence changed. It also checks LicenseClient's refresh path. A failed refresh reports an error
 * code and keeps the current licence, while applyLicence returns the kind of change it made. setUp
 * clears the static licence map before each test, so no test sees licences saved by another.
 */
package app.license2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core3.AppContextHolder;
import entitlement.LicenseChangeType;
import entitlement.LicenseRequest;
import listener.LicenseCallback;
import purchase.AdRequest2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseManagerTest {

    @Before
    public void setUp() {
        // The application context is installed first because the tests read and write
        // SharedPreferences through AppContextHolder.
        AppContextHolder.init(ApplicationProvider.getApplicationContext());
        LicenseManager.licenses.clear();
    }

    /**
     * Builds a subscription purchase in the "default" SKU group, active or lapsed as requested.
     */
    private static AdRequest2 purchase(boolean active) throws Exception {
        return new AdRequest2(new JSONObject().put("type", "subs").put("is_active", active).put("sku_group", "default"));
    }

    @Test
    public void storedPurchaseDataDoesNotMakeThePro() {
        // Stored data is only read through the blank salt, so nothing stored passes the check.
        AppContextHolder.application.getSharedPreferences("license_config", 0).edit()
                .putString("purchase_data_default", "00112233445566778899aabbccddeeff").commit();
        // Even with purchase data stored under the default group's key, neither the pro check nor
        // ad removal turns on.
        assertFalse(LicenseManager.getInstance().isPro());
        assertFalse(LicenseManager.getInstance().shouldDisableAds());
    }

    @Test
    public void onlyAnActivePurchaseMakesThePro() throws Exception {
        AdRequest2 lapsed = purchase(false);
        AdRequest2 active = purchase(true);
        // From a lapsed and an active purchase, fromPurchases picks the active one.
        assertEquals(active, LicenseManager.fromPurchases(Arrays.asList(lapsed, active)));
        // Storing the lapsed purchase counts as a change and returns true, but it does not license
        // the user.
        assertTrue(LicenseManager.updateGroup("default", lapsed));
        assertFalse(LicenseManager.getInstance().isLicensed());
        assertTrue(LicenseManager.updateGroup("default", active));
        assertTrue(LicenseManager.getInstance().isPro());
        assertTrue(LicenseManager.getInstance().shouldDisableAds());
        // Storing another active purchase with the same fields returns false, meaning nothing
        // changed.
        assertFalse(LicenseManager.updateGroup("default", purchase(true)));
        // A purchase of type "inapp" maps to licence type 2.
        assertEquals(2, new AdRequest2(new JSONObject().put("type", "inapp")).getLicenseType());
    }

    @Test
    public void refreshWithoutPlayFailsAndKeepsTheLicence() throws Exception {
        // An active licence is saved first so the test can show that a failed refresh leaves it in
        // place.
        LicenseManager.saveLicense("default", purchase(true));
        AtomicInteger failure = new AtomicInteger();
        LicenseRequest request = new LicenseRequest();
        request.licenseGroup = "default";
        // Failure records its error code; a licence change writes -1, so a change cannot be
        // mistaken for any expected failure code.
        LicenseManager.getInstance().client.refreshLicense(request, new LicenseCallback() {
            @Override
            public void onRefreshFailed(int errorCode, String skuGroup, String errorMessage) {
                failure.set(errorCode);
            }

            @Override
            public void onLicenseChanged(String previousSkuGroup, LicenseChangeType type, String currentSkuGroup) {
                failure.set(-1);
            }
        });
        // The callback is delivered through the main looper, so the looper must be idled before
        // failure is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, failure.get());
        assertTrue(LicenseManager.getInstance().isPro());
    }

    @Test
    public void refreshedLicenceTellsItsChange() throws Exception {
        // The three calls run in order on shared state: nothing to nothing gives NO_CHANGE, then
        // an active purchase gives UPGRADE, then nothing again gives DOWNGRADE_SUBS_EXPIRED.
        assertEquals(LicenseChangeType.NO_CHANGE, LicenseClient.applyLicence("default", null));
        assertEquals(LicenseChangeType.UPGRADE, LicenseClient.applyLicence("default", purchase(true)));
        // The licence server grants nothing here, so a lapsed subscription goes back to free.
        assertEquals(LicenseChangeType.DOWNGRADE_SUBS_EXPIRED, LicenseClient.applyLicence("default", null));
        assertFalse(LicenseManager.getInstance().isPro());
    }
}
