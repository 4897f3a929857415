/*
 * Drains a handler's event queue. Type 0 posts a new type-1 flusher to the handler's main-thread
 * Handler. Any other type sends each queued event with a copied map, clears the queue and sets
 * started, all under the handler's lock.
 */
package analytics;

import java.util.ArrayList;
import java.util.HashMap;

public final class PendingEventsFlusher
        implements Runnable
{

	public final int type;
	
	public final BaseTrackHandler handler;
	
	public PendingEventsFlusher(BaseTrackHandler handler, int type) {
		this.type = type;
		this.handler = handler;
	}

	@Override
	public void run() {
		switch (type) {
		case 0:
			handler.mainHandler.post(new PendingEventsFlusher(handler, 1));
			break;
		default:
			// Sends the queued events and marks the handler as started
			BaseTrackHandler handler = this.handler;
			synchronized (handler) {
				if (!handler.pendingEvents.isEmpty()) {
					ArrayList events = handler.pendingEvents;
					for (int i = 0, size = events.size(); i < size; i++) {
						PendingEvent event = (PendingEvent)events.get(i);
						handler.sendEvent(
								event.eventName,
								event.params == null ? null : new HashMap(event.params));
					}
					handler.pendingEvents.clear();
				}
				// Set even when nothing was queued, so later trackOrQueue calls skip the queue.
				handler.started.set(true);
			}
			break;
		}
	}
	
}
