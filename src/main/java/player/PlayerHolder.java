package player;

import android.view.Surface;

import java.util.ArrayList;

import video.VideoDimensions;

/**
 * Hears a player's video events and keeps the player's timeline: where events go, the last video
 * size, the listeners and the analytics that stamp events with the reading period.
 */
public class PlayerHolder implements app.video.VideoEventListener {
    /** Told of player events by their event number. */
    public interface Listener {
        void onEvent(int eventId, Object event);
    }

    /** The player's listeners. */
    public static class ListenerSet {
        public final ArrayList<Listener> listeners = new ArrayList<>();

        public void sendEvent(int eventId, Object event) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onEvent(eventId, event);
            }
        }
    }

    /** The queue of periods; the one being read stamps the events. */
    public static class PeriodQueue {
        public Object readingPeriodId;
    }

    /** Stamps events with the period they belong to and passes them to the listeners. */
    public static class Analytics {
        public final PeriodQueue periodQueue = new PeriodQueue();
        public final ListenerSet listeners = new ListenerSet();

        public Object eventTimeFor(Object periodId) {
            return periodId;
        }

        public void dispatchEvent(Object eventTime, int eventId, Object event) {
            listeners.sendEvent(eventId, event);
        }
    }

    /** The player's state as events see it. */
    public static class Timeline {
        public Object eventTarget;
        public VideoDimensions videoSize;
        public Surface outputSurface;
        public final ListenerSet listeners = new ListenerSet();
        public final Analytics analytics = new Analytics();

        public void setOutputSurface(Surface surface) {
            outputSurface = surface;
        }
    }

    public final Timeline timeline = new Timeline();

    /** What the player last reported about its media. */
    public static class State {
        public com.google.android.exoplayer2.MediaMetadata mediaDetails = com.google.android.exoplayer2.MediaMetadata.EMPTY;
    }

    public final State state = new State();
}
