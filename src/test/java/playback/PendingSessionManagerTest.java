/*
 * Exercises PendingSessionManager.takeSession against the static parked session. A session is
 * handed out only when all four keys match, and only once. One parked 31 seconds earlier is
 * released and cleared instead of being returned. Each test sets pendingSession itself, so the
 * order the tests run in does not matter.
 */
package playback;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import app.player.SharedPlayerController;
import playerengine.LogRuntime;
import session.PendingPlaySession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PendingSessionManagerTest {

    private static SharedPlayerController controller() {
        return new SharedPlayerController(LogRuntime.create(ApplicationProvider.getApplicationContext()));
    }

    @Test
    public void sessionIsTakenOnceAndOnlyWhenEveryKeyMatches() {
        // The keys that must match are "t1", 1, "d1" and 3; the call at 473 passes them as 3, 1,
        // "t1", "d1".
        PendingPlaySession parked = new PendingPlaySession("t1", 1, controller(), null, "d1", 3, SystemClock.elapsedRealtime());
        PendingSessionManager.pendingSession = parked;
        // Each failing call below changes exactly one key: the 1, the 3, the drama id, then the
        // string key left empty.
        assertNull(PendingSessionManager.takeSession(3, 2, "t1", "d1"));
        assertNull(PendingSessionManager.takeSession(4, 1, "t1", "d1"));
        assertNull(PendingSessionManager.takeSession(3, 1, "t1", "d2"));
        assertNull(PendingSessionManager.takeSession(3, 1, "", "d1"));
        assertSame(parked, PendingSessionManager.takeSession(3, 1, "t1", "d1"));
        // A successful take empties the slot, so the same call now gets null.
        assertNull(PendingSessionManager.takeSession(3, 1, "t1", "d1"));
    }

    @Test
    public void staleSessionIsReleasedAndDropped() {
        SharedPlayerController controller = controller();
        // Parked 31 s ago, past the age takeSession accepts.
        PendingSessionManager.pendingSession = new PendingPlaySession("t1", 1, controller, null, "d1", 3, SystemClock.elapsedRealtime() - 31_000L);
        assertNull(PendingSessionManager.takeSession(3, 1, "t1", "d1"));
        assertNull(PendingSessionManager.pendingSession);
        // The stale session's player is released, not just dropped.
        assertTrue(controller.released);
    }
}
