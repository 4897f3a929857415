package fullscreen;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A full-screen ad and the state of its playback.
 */
public final class FullscreenAd {
    /** Whether the ad's video played to its end. */
    public static final class Playback {
        public final AtomicBoolean finished = new AtomicBoolean(false);
    }

    /** Drives the ad's playback. */
    public static final class Controller {
        public final Playback playback = new Playback();
    }

    public final Controller controller = new Controller();
}
