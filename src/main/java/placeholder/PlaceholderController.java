package placeholder;

import adevents.BrokenCreativeEvent;
import kotlinx.coroutines.CoroutineScope;

/**
 * Drives the placeholder shown while an ad is prepared: its coroutine session and the listener
 * told when it closes or its creative is broken.
 */
public class PlaceholderController {
    public final String logTag;
    public final Session session;
    public Listener listener;

    public PlaceholderController(String logTag, Session session) {
        this.logTag = logTag;
        this.session = session;
    }

    /** The placeholder's work: a primary and a secondary coroutine scope. */
    public static class Session {
        public final CoroutineScope primary;
        public final CoroutineScope secondary;
        public boolean active;

        public Session(CoroutineScope primary, CoroutineScope secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        public void activate() {
            active = true;
        }
    }

    public interface Listener {
        void onClosed();

        void onBrokenCreative(BrokenCreativeEvent event);
    }
}
