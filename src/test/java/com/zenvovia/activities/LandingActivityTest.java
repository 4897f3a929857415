package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import app.core3.AppContextHolder;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager;

import appcontext.ConfigContext;

import configmanager.RemoteConfigInitializer;
import configmanager.RemoteConfigParams;
import configmanager.RemoteConfigSetup;

import frc.RealtimeClient;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandingActivityTest {

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        RemoteConfig.instance = null;
        RemoteConfigManager.firebaseRemoteConfig = new RealtimeClient(app);
        RemoteConfigManager.ready = true;
        RemoteConfigManager.setup = new RemoteConfigSetup(
                new RemoteConfigInitializer(RemoteConfig.getInstance(), new RemoteConfigParams(), new ConfigContext(app)));
        RemoteConfigManager.initialize();
    }

    @After
    public void tearDown() {
        RemoteConfigManager.firebaseRemoteConfig = null;
        RemoteConfigManager.setup = null;
        RemoteConfig.instance = null;
    }

    @Test
    public void firstLaunchAsksForNotificationsThenOpensTheMainScreen() {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity landing = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment ask = (DialogFragment) landing.getSupportFragmentManager()
                .findFragmentByTag("RequestNotificationDialogFragment");
        assertNotNull(ask);
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals("com.zenvovia.activities.MainActivity", next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }
}
