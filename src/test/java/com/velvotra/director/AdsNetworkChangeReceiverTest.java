package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads5.AdController;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receiver the ads setup registers: back online, the unit ids are read again and applied if they changed. */
@RunWith(RobolectricTestRunner.class)
public class AdsNetworkChangeReceiverTest {

    @After
    public void tearDown() {
        AdsManager.instance = null;
        AdController.initMediation = null;
    }

    @Test
    public void backOnlineTheChangedUnitIdsAreAppliedForTheSameMediationOnly() {
        Application app = ApplicationProvider.getApplicationContext();
        AdsConfig old = new AdsConfig("old-interstitial", null, null, null, null, null, null, false,
                null, 1000L, false, false, false, Map.of(), null, 2, 2, 2, 2, 0L);
        AdsManager.getInstance().adConfig = old;
        // The ads debug screen's "test ads" switch changes every AdMob unit id.
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("is_test_ads_enabled", true).commit();
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");

        // Set up with another mediation: nothing changes.
        AdController.initMediation = "max";
        new AdsNetworkChangeReceiver().onReceive(app, change);
        assertSame(old, AdsManager.getInstance().adConfig);

        AdController.initMediation = "admob";
        new AdsNetworkChangeReceiver().onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ca-app-pub-3940256099942544/2247696110", AdsManager.getInstance().adConfig.nativeAdUnitId);
    }
}
