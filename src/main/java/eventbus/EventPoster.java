package eventbus;

import org.greenrobot.eventbus.EventBus;

/** Posts an event to a target bus; without a target it goes to the default bus. */
public final class EventPoster {
    private EventPoster() {
    }

    public static void post(Object target, Object event) {
        EventBus bus = target instanceof EventBus ? (EventBus) target : EventBus.getDefault();
        bus.post(event);
    }
}
