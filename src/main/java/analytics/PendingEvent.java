/*
 * Queue entry that pairs an event name with its parameter map, held by reference.
 */
package analytics;

import java.util.Map;

public final class PendingEvent {

	public final String eventName;

	public final Map params;

	public PendingEvent(String eventName, Map params) {
		this.eventName = eventName;
		this.params = params;
	}
	
}
