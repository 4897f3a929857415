package channel;

import messaging.EventReceiver;

/**
 * Carries events to its receiver.
 */
public class EventChannel {
    public EventReceiver receiver;
}
