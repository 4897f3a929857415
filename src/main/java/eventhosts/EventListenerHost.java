package eventhosts;

import events.EventHost;

/**
 * A listener host that forwards reported actions to its action handler, as EventHost does.
 */
public class EventListenerHost {

    /** Told of each action; null when nobody listens. */
    public EventHost.ActionHandler actionHandler;
}
