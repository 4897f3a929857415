/*
 * Looks up a subscriber's handler method by name and event type through reflection, and wraps it
 * as a SubscriberMethod with the given thread mode. The subscriberInfos array is only stored for
 * callers; the lookup never reads it.
 */
package eventbus.finder;

import eventbus.EventBusException;
import eventbus.SubscriberMethod;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberFinder {

    public final Class subscriberClass;
    public final com.facebook.applinks.a_2[] subscriberInfos;

    public SubscriberFinder(Class subscriberClass, com.facebook.applinks.a_2[] subscriberInfos) {
        this.subscriberClass = subscriberClass;
        this.subscriberInfos = subscriberInfos;
    }

    /**
     * getDeclaredMethod finds only methods declared on subscriberClass itself, of any access but
     * not inherited, and needs an exact parameter type; when none matches, an EventBusException
     * wrapping the cause is thrown. The last two constructor arguments are always 0 and false.
     */
    public final SubscriberMethod findSubscriberMethod(String methodName, Class eventType, ThreadMode threadMode) {
        try {
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);//定位方法
            return new SubscriberMethod(method, eventType, threadMode, 0, false);//创建订阅方法
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
