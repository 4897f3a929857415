/*
 * Checks how SharedPlayerController filters player events before passing them to its
 * SessionListener. The controller knows a current episode and a pending next episode. The test
 * fires events straight into the listener the controller installed on its player, then compares
 * the recorded list with the expected one.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.ContentSummary;
import drama.self.SelfEpisode;
import playerengine.LogRuntime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPlayerControllerTest {

    private static SelfEpisode episode(int number) throws Exception {
        return new SelfEpisode(new JSONObject().put("id", "d1"), new JSONObject().put("episode_number", number));
    }

    @Test
    public void playerEventsReachThePageOnlyForTheCurrentOrPreloadedEpisode() throws Exception {
        SharedPlayerController controller = new SharedPlayerController(LogRuntime.create(ApplicationProvider.getApplicationContext()));
        List<String> events = new ArrayList<>();
        // Records each callback with the episode's version, so the order and routing of events can
        // be compared as strings.
        controller.listener = new SessionListener() {
            public void onFirstFrame(ContentSummary ep) { events.add("first " + ep.getVersion()); }
            public void onPaused(ContentSummary ep) { events.add("preloaded " + ep.getVersion()); }
            public void onStop(ContentSummary ep, int reason) { events.add("stop " + ep.getVersion() + " " + reason); }
        };
        SelfEpisode current = episode(3), next = episode(4), other = episode(9);
        controller.currentEpisode = current;
        controller.pendingEpisode = next;
        // This is the listener the controller put on its own player, so calling it stands in for
        // player events.
        PlaybackListener fromPlayer = controller.player.listener;
        fromPlayer.onFirstFrame(current);
        fromPlayer.onFirstFrame(next);
        fromPlayer.onFirstFrame(other);
        fromPlayer.onDisconnected(current, 1);
        fromPlayer.onDisconnected(next, 1);
        // Traced: first frame of 3 gives "first 3"; first frame of the pending 4 goes to onPaused
        // as "preloaded 4"; 9 is dropped; disconnect of 3 gives "stop 3 1"; disconnect of the
        // pending 4 is dropped.
        assertEquals(List.of("first 3", "preloaded 4", "stop 3 1"), events);
    }
}
