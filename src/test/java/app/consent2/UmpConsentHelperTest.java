/*
 * Drives the consent flow under Robolectric, where no consent server answers, and counts how often
 * the callback's two hooks fire. A cached "Obtained" status ends the flow during the call itself.
 * Without it, the flow ends only after the main looper runs the pending answer. A form that fails
 * to load still ends the flow. Completion is expected exactly once in each case, so a second
 * completion shows up as a count of 2.
 */
package app.consent2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UmpConsentHelperTest {

    /**
     * Counts calls instead of setting flags, so a hook that fires twice fails the assertions.
     */
    static final class Recorder implements ConsentCallback {
        int networkReady;
        int complete;

        @Override
        public void onNetworkReady() {
            networkReady++;
        }

        @Override
        public void onComplete() {
            complete++;
        }
    }

    @Test
    public void cachedConsentCompletesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // These two preferences let the helper reuse a stored status instead of waiting for the
        // server, so both hooks have fired by the time handleUmp returns.
        activity.getSharedPreferences("th_ump_config", 0).edit()
                .putBoolean("use_last_consent_status_enabled", true)
                .putString("last_consent_status", "Obtained").commit();
        Recorder recorder = new Recorder();
        UmpConsentHelper.handleUmp(activity, recorder);
        assertEquals(1, recorder.networkReady);
        assertEquals(1, recorder.complete);
    }

    @Test
    public void unreachableConsentServerStillCompletesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Recorder recorder = new Recorder();
        UmpConsentHelper.handleUmp(activity, recorder);
        // Nothing has completed yet, so on this path completion waits for work posted to the main
        // looper.
        assertEquals(0, recorder.complete);
        // The failure answer drops the 10 s timeout, so the flow completes exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(1, recorder.networkReady);
        assertEquals(1, recorder.complete);
    }

    @Test
    public void consentFormErrorStillCompletesTheFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Recorder recorder = new Recorder();
        // The form cannot be loaded (no consent server), as on handleUmp's cached-form path.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(activity, recorder));
        // The form's failure arrives through the main looper, so the looper is idled before the
        // completion count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.complete);
    }
}
