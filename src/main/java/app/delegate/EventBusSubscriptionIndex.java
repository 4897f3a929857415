package app.delegate;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.content.model.AutoInlineConfig;
import app.feed.host.HomeTabFragment;

import eventbus.finder.SubscriberFinder;
import eventbus.finder.SubscriberIndex;

import java.util.HashMap;

import license.LicenseStatusEvent;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Maps each subscriber class to its handler methods. Every entry must match a real method name and
 * event type on that class, and each is delivered on the main thread.
 */
public final class EventBusSubscriptionIndex implements SubscriberIndex {
    public static final HashMap subscriptions = new HashMap();

    static {
        com.facebook.applinks.a_2[] methods = new com.facebook.applinks.a_2[2];
        methods[0] = new com.facebook.applinks.a_2("onLicenseStatusChangedEvent", LicenseStatusEvent.class, ThreadMode.MAIN);
        methods[1] = new com.facebook.applinks.a_2("onPersonalizationUpdated", AutoInlineConfig.class, ThreadMode.MAIN);
        subscriptions.put(HomeTabFragment.class, new SubscriberFinder(HomeTabFragment.class, methods));

        // DramaPlayActivity subscribes only to license status changes.
        com.facebook.applinks.a_2[] methods2 = new com.facebook.applinks.a_2[1];
        methods2[0] = new com.facebook.applinks.a_2("onLicenseStatusChangedEvent", LicenseStatusEvent.class, ThreadMode.MAIN);
        subscriptions.put(DramaPlayActivity.class, new SubscriberFinder(DramaPlayActivity.class, methods2));
    }
}
