package banner;

import java.util.concurrent.atomic.AtomicBoolean;

/** A banner: its renderer, the render state and the container that tracks its visibility. */
public class BannerController {
    /** Tracks how long the banner is seen. */
    public interface VisibilityTracker {
        void start();

        void stop();
    }

    /** The view the banner is shown in. */
    public abstract static class Container {
        public final VisibilityTracker tracker;
        public final AtomicBoolean attached = new AtomicBoolean(false);

        protected Container(VisibilityTracker tracker) {
            this.tracker = tracker;
        }

        public abstract void updateVisibility(boolean visible);
    }

    /** Whether the banner is to be visible, and where it is shown. */
    public abstract static class State {
        public volatile boolean visible;
        public Container container;

        public abstract void refresh();
    }

    /** Draws the banner. */
    public static class Renderer {
        public final State state;

        public Renderer(State state) {
            this.state = state;
        }
    }

    public Renderer renderer;
}
