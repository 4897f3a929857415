package app.billing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the billing client's details listener: when the response arrives, the response list is
 * kept in lastResponse and the waiting runnable (or the first of an array of them) runs.
 */
public final class ListenerInvocationHandler implements InvocationHandler {
    public final Object wrapper;
    public final Object onResponse;
    public Object lastResponse;

    public ListenerInvocationHandler(Object wrapper, Object onResponse) {
        this.wrapper = wrapper;
        this.onResponse = onResponse;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return "ListenerInvocationHandler";
            }
        }
        if (method.getName().endsWith("Response")) {
            lastResponse = args != null && args.length > 1 ? args[1] : null;
            Object callback = onResponse instanceof Object[] ? ((Object[]) onResponse)[0] : onResponse;
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
            }
        }
        return null;
    }
}
