package ads5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import adtype.AdType;

import app.core3.AppContextHolder;
import app.license2.LicenseManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import purchase.AdRequest2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdControllerTest {
    private final android.app.Application context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppContextHolder.init(context);
    }

    @After
    public void tearDown() {
        AdController.disabledScenes.clear();
        LicenseManager.licenses.clear();
    }

    private void putPref(String key, boolean value) {
        context.getSharedPreferences("ad_config", 0).edit().putBoolean(key, value).commit();
    }

    @Test
    public void adsSwitchedOffLocallyAreNeverShown() {
        assertTrue(AdController.canShowAd(context, AdType.Native, null));
        putPref("is_ads_enabled", false);
        assertFalse(AdController.canShowAd(context, AdType.Native, null));
    }

    @Test
    public void licenceThatRemovesAdsHidesThem() throws Exception {
        LicenseManager.licenses.put("default", new AdRequest2(new JSONObject().put("is_active", true)));
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        // The always-show debug switch comes after the licence check and cannot override it.
        putPref("is_always_show_ads_enabled", true);
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
    }

    @Test
    public void disabledSceneIsSkippedUnlessAllScenesAreEnabled() {
        AdController.disabledScenes.add("I_ExitDramaPlay");
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_ExitDramaPlay"));
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        putPref("is_all_scene_enabled", true);
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_ExitDramaPlay"));
    }
}
