/*
 * Checks Remote Config start-up as set up for the app. The store becomes ready with defaults from
 * the XML resource, a fetch leaves those values unchanged, and a realtime update changes a value
 * and notifies registered listeners. The test reads RemoteConfigManager's static setup and client
 * and polls until the store is ready. It then triggers the update by calling the client's realtime
 * listeners directly.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import frc.RealtimeClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import realtime.ConfigUpdateCallback;

/** Remote Config as MainApplication sets it up: defaults from the xml resource, then a realtime update. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStartTest {

    @Test
    public void startLoadsTheXmlDefaultsAndAnUpdateReachesTheListeners() throws Exception {
        // The store comes from the static setup, so this test sees whatever start-up already ran
        // in the process.
        RemoteConfig config = RemoteConfigManager.setup.components.store;
        // Start-up completes asynchronously, so this polls up to 100 times, sleeping 20 ms and
        // idling the main looper each time.
        for (int i = 0; i < 100 && !config.ready; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(RemoteConfigManager.isReady());
        assertTrue(config.ready);
        // Values read from the XML defaults: 8000 for LoadAppOpenAdDuration with no namespace, and
        // 500 for RetryInterval in "ads".
        assertEquals(8000L, config.getLong(1L, "", "LoadAppOpenAdDuration"));
        assertEquals(500L, config.getLong(1L, "ads", "RetryInterval"));

        // A fetch finds no server behind the stand-in: the values stay.
        RemoteConfigManager.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8000L, config.getLong(1L, "", "LoadAppOpenAdDuration"));

        List<String> heard = new ArrayList<>();
        // Registered after the fetch, so only the realtime update below can add "refresh".
        config.addListener(new RefreshListenerBase() {
            @Override
            public void refresh() {
                heard.add("refresh");
            }
        });
        RealtimeClient client = RemoteConfigManager.firebaseRemoteConfig;
        ConfigContainer.Builder builder = ConfigContainer.newBuilder();
        builder.a = new JSONObject().put("LoadAppOpenAdDuration", "5000");
        // A config with LoadAppOpenAdDuration at 5000 is installed as the fetched config before
        // the realtime listeners run.
        client.fetchedConfig.setDefaultsAsync(builder.build());
        // Iterates over a copy, so a listener that changes the registration list cannot disturb
        // the loop.
        for (Object listener : new ArrayList<>((java.util.Collection<?>) client.realtimeListeners.slotA)) {
            ((ConfigUpdateCallback) listener).onUpdate();
        }
        // Idles the looper so the update and the refresh callback are delivered before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("refresh"), heard);
        // The listener heard exactly one refresh, and the value moved from 8000 to 5000.
        assertEquals(5000L, config.getLong(1L, "", "LoadAppOpenAdDuration"));
    }
}
