/*
 * Base class for trackers that buffers events in trackOrQueue until a PendingEventsFlusher drains
 * the queue and sets started. After that, events go straight to the subclass's sendEvent.
 */
package analytics;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.core3.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseTrackHandler
        implements TrackHandler
{

	public static final AppLogger LOG = new AppLogger("BaseTrackHandler");
	
	public final Handler mainHandler;
	
	public Application application;
    
	public final AtomicBoolean started = new AtomicBoolean(false);
	
	public final ArrayList pendingEvents;
	
	protected BaseTrackHandler() {
		pendingEvents = new ArrayList();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public abstract void initialize(PendingEventsFlusher flusher);

	public abstract void sendEvent(String eventName, HashMap<String, Object> parameters);

    // Queues events until the handler is started, keeping at most 100
    public final void trackOrQueue(String eventName, Map parameters) {
		if (!started.get()) {
			synchronized (this) {
				// This is rechecked under the same lock the flusher holds while draining and
				// setting started, so an event cannot be queued after the drain and left unsent.
				if (!started.get()) {
					PendingEvent event = new PendingEvent(eventName, parameters);
					// At 100 entries the oldest is dropped, so the 101st queued event evicts the
					// first.
					if (pendingEvents.size() >= 100) {
						pendingEvents.remove(0);
					}
					pendingEvents.add(event);
					return;
				}
			}
		}
		// Each send gets its own HashMap copy. Queued events keep the caller's map by reference
		// until the flush copies it.
		sendEvent(eventName, null == parameters ? null : new HashMap(parameters));
	}
}
