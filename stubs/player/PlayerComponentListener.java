// Stands in for a media player's internal component listener (player internals, not served): the player state its events update.
package player;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import timeline.PeriodId;

public class PlayerComponentListener {
    public final Player player;

    public PlayerComponentListener(Player player) {
        this.player = player;
    }

    /** The player as its listeners see it. */
    public static class Player {
        public FrameSize frameSize;
        public Surface outputSurface;
        public final EventHub eventHub = new EventHub();
        public final StatsCollector statsCollector = new StatsCollector();

        public void setOutputSurface(Surface surface) {
            outputSurface = surface;
        }
    }

    /** Keeps the events sent, by event number. */
    public static class EventHub {
        public final List<Object[]> sent = new ArrayList<>();

        public void sendEvent(int eventId, Object event) {
            synchronized (sent) {
                sent.add(new Object[]{eventId, event});
            }
        }
    }

    /** The queue of periods; the one playing stamps the events. */
    public static class PeriodQueue {
        public Object currentPeriod;
    }

    /** Stamps events with their period and keeps them. */
    public static class StatsCollector {
        public final PeriodQueue periodQueue = new PeriodQueue();
        public final EventHub events = new EventHub();

        public Object eventTimeFor(PeriodId periodId) {
            return periodId;
        }

        public void send(Object eventTime, int eventId, Object event) {
            events.sendEvent(eventId, event);
        }
    }
}
