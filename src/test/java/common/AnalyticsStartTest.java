/*
 * Checks that an event tracked through EventTracker reaches the Firebase Analytics log under the
 * tag FA once the main looper has run. The dashed name click-tab is logged as click_tab, and the
 * scene parameter is carried along with it.
 */
package common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.analytics.EventTracker;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsStartTest.App.class)
public class AnalyticsStartTest {
    public static final class App extends BaseApplication {
        @Override
        public Locale getLocale(Context context) {
            return null;
        }
    }

    @Test
    public void screenEventsReachFirebaseOnceItsHandlerHasStarted() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", "home");
        EventTracker.getInstance().trackEvent("click-tab", params);
        // Nothing is logged until the main looper runs, so the log is checked only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(item -> item.msg.startsWith("Logging event: click_tab") && item.msg.contains("scene=home")));
    }
}
