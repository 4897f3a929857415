/*
 * Prebuilt greenrobot EventBus subscriber index. A static block records, for each subscriber
 * class, which of its methods receive which event type on the main thread. getSubscriberInfo then
 * looks a class up in that map, so the bus can use the listed methods for these classes.
 */
package app.delegate;

import com.cytevel.ui.activities.DramaPlayActivity;

import content.PersonalizationUpdatedEvent;
import app.feed.host.HomeTabFragment;

import java.util.HashMap;

import events.LicenseStatusEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class EventBusSubscriptionIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> subscriptions = new HashMap<>();

    static {
        // Method names are looked up by string, so each entry must match a method of that exact
        // name on the subscriber class that takes the given event type.
        SubscriberMethodInfo[] methods = new SubscriberMethodInfo[2];
        methods[0] = new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusEvent.class, ThreadMode.MAIN);
        methods[1] = new SubscriberMethodInfo("onPersonalizationUpdated", PersonalizationUpdatedEvent.class, ThreadMode.MAIN);
        // The true flag is SimpleSubscriberInfo's shouldCheckSuperclass, so the bus also looks at
        // HomeTabFragment's superclasses for subscriber methods.
        subscriptions.put(HomeTabFragment.class, new SimpleSubscriberInfo(HomeTabFragment.class, true, methods));

        SubscriberMethodInfo[] methods2 = new SubscriberMethodInfo[1];
        methods2[0] = new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusEvent.class, ThreadMode.MAIN);
        subscriptions.put(DramaPlayActivity.class, new SimpleSubscriberInfo(DramaPlayActivity.class, true, methods2));
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered in the static block.
        return subscriptions.get(subscriberClass);
    }
}
