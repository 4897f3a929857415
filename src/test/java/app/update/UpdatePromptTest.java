package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import app.drama.DramaStores;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.MainActivity;

import frc.RealtimeClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPreferences;

import you.drama.shorts.R;

/** The update prompt: Remote Config values (the values file) name a newer version, and the main screen offers it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private File values;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        DramaStores.reset();
        // The controller is a process singleton: an earlier test's values would still name a version.
        UpdateController.getInstance().latestVersionInfo = null;
        values = File.createTempFile("remote-config", ".json");
        System.setProperty(ConfigFetchHandler.VALUES_FILE_PROPERTY, values.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty(ConfigFetchHandler.VALUES_FILE_PROPERTY);
        values.delete();
        // The Remote Config client and the controller outlive this application: later ones must not see these values.
        RemoteConfigManager.firebaseRemoteConfig.fetchedConfig.put(null);
        RemoteConfigManager.firebaseRemoteConfig.activeConfig.put(null);
        UpdateController.getInstance().latestVersionInfo = null;
    }

    @Test
    public void newerVersionIsOfferedOnceAndDailyModeWaitsADay() throws Exception {
        write("{\"com_AppUpdateNotify\": {\"LatestVersionCode\": 10014, \"LatestVersionName\": \"1.0.14\","
                + " \"AutoPopupEnabled\": true, \"FrequencyMode\": \"Daily\", \"BackKeyExitEnabled\": true,"
                + " \"Description\": [\"Faster start\", \"Fewer crashes\"]}}");
        startToTheMainScreen();
        DialogFragment prompt = prompt();
        assertNotNull(prompt);
        assertEquals("New version 1.0.14 is available", ((UpdateDialog) prompt).titleView.getText().toString());
        // Each release note is laid out as a row of the list.
        assertEquals(2, ((UpdateDialog) prompt).changelogList.getChildCount());
        prompt.getDialog().findViewById(R.id.btn_not_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt());

        resumeMain();
        assertNull(prompt());
    }

    @Test
    public void noVersionShowsNothingASkippedOneStaysAwayAndAForcedOneCannotBeCancelled() throws Exception {
        write("{\"LoadAppOpenAdDuration\": \"5000\"}");
        startToTheMainScreen();
        assertNull(prompt());

        // A newer version that may be skipped: once skipped, it is not offered again.
        write("{\"com_AppUpdateNotify\": {\"LatestVersionCode\": 10014, \"AutoPopupEnabled\": true,"
                + " \"FrequencyMode\": \"Always\", \"MinSkippableVersionCode\": 10000, \"BackKeyExitEnabled\": true}}");
        refresh();
        DialogFragment prompt = prompt();
        assertTrue(prompt.isCancelable());
        prompt.getDialog().findViewById(R.id.btn_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt());
        resumeMain();
        assertNull(prompt());

        // A forced update: no way out of the prompt.
        write("{\"com_AppUpdateNotify\": {\"LatestVersionCode\": 10015, \"AutoPopupEnabled\": true,"
                + " \"FrequencyMode\": \"Always\", \"MinSkippableVersionCode\": 10000, \"BackKeyExitEnabled\": true,"
                + " \"ForceUpdateEnabled\": true}}");
        refresh();
        prompt = prompt();
        assertFalse(prompt.isCancelable());
        assertEquals(View.GONE, prompt.getDialog().findViewById(R.id.ll_negative_buttons).getVisibility());
    }

    private void write(String json) throws Exception {
        Files.write(values.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The start's own work runs (Remote Config gets ready), then the landing (a later launch: no question) asks for
     * a fetch and holds while it comes in, then opens the main screen.
     */
    private void startToTheMainScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppPreferences.INSTANCE.putBoolean(app, "has_requested_notification_permission", true);
        for (int i = 0; i < 200 && !RemoteConfig.getInstance().ready; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        awaitActivation(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(landing).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen comes to the front again (it checks for an update on resume). */
    private void resumeMain() {
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's refresh of Remote Config, then the main screen is shown again. */
    private void refresh() throws Exception {
        ConfigContainer before = RemoteConfigManager.firebaseRemoteConfig.fetchedConfig.getCached();
        RemoteConfigManager.refresh();
        awaitActivation(before);
        resumeMain();
    }

    /** Waits until a fetch newer than before has been made active, and the app has heard of it. */
    private static void awaitActivation(ConfigContainer before) throws InterruptedException {
        RealtimeClient client = RemoteConfigManager.firebaseRemoteConfig;
        for (int i = 0; i < 200 && (client.fetchedConfig.getCached() == before
                || client.activeConfig.getCached() != client.fetchedConfig.getCached()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment prompt() {
        return (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
    }
}
