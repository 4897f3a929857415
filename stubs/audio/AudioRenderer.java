// Stands in for media3's MediaCodecAudioRenderer (the player's audio engine, not rebuilt): its event dispatcher.
package audio;

import android.os.Handler;

public class AudioRenderer {
    public final EventDispatcher eventDispatcher;

    public AudioRenderer(Handler handler, Listener listener) {
        this.eventDispatcher = new EventDispatcher(handler, listener);
    }

    /** Hears the audio sink's errors. */
    public interface Listener {
        void onAudioSinkError(Exception error);
    }

    /** Hands events to the listener on the handler's thread; no handler, no events. */
    public static final class EventDispatcher {
        public final Handler handler;
        public final Listener listener;

        public EventDispatcher(Handler handler, Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
