/* Stand-in for media3 ExoPlayerImpl internals (renderer messages, listener set; not public in the served media3 jar). */
package player;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PlayerCore {
    /** Bumped by the engine when its shared state layout changes; read before renderer calls. */
    public static int stateVersion;

    public final Looper applicationLooper;
    public final PlayerListeners listeners = new PlayerListeners();
    /** The last payload sent per renderer index and message type, e.g. "1:10" for the audio session id. */
    public final Map<String, Object> rendererMessages = new HashMap<>();

    public PlayerCore(Looper applicationLooper) {
        this.applicationLooper = applicationLooper;
    }

    /** Throws when called off the thread of the application looper. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public void sendRendererMessage(int rendererIndex, int messageType, Object payload) {
        rendererMessages.put(rendererIndex + ":" + messageType, payload);
    }
}
