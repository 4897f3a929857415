package app.billing;

import java.lang.reflect.Method;

/** Calls methods found by reflection; a failed call gives null. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Object invokeMethod(Class<?> owner, Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(owner.cast(target), args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
