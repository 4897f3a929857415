/*
 * Reads an ad's price through reflection, using member names that decode produces when the class
 * loads. It first tries a no-argument price method on the object, then a price field on a holder
 * object. If both fail, it searches the ad's object graph for a wrapper that carries a price.
 * getPrice ties these steps together and turns any thrown failure into a logged null.
 */
package app.ads.preload;

import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import ads3.AdsConfig;
import ads3.AdsManager;

import ads.LoadAdError;

import app.core3.AppLogger;

public abstract class AdPriceReader {

    public static final AppLogger logger = new AppLogger("");
    public static final byte[] xorKey = new byte[0];
    public static final String wrapperClassName = decode("");
    public static final String wrapperGetterName = decode("");
    public static final String priceMethodName = decode("");
    public static final String priceHolderGetterName = decode("");
    public static final String priceFieldName = decode("");

    // Base64-decodes the input and XORs it with the key.
    public static String decode(String encoded) {
        // The key index wraps with i % key.length, so a key shorter than the input repeats across
        // it.
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        byte[] key = xorKey;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns root when it is the wrapper class or a subclass of it, or when its getter yields a
     * LoadAdError and root itself carries a price. Otherwise it recurses into every non-null
     * field, including inherited ones, with one less depth. visited stops cycles, and with
     * maxDepth 2 objects more than two field hops from the start are never examined.
     */
    public static Object findWrapper(Object root, Set<Object> visited, int maxDepth)
            throws IllegalAccessException, InvocationTargetException {
        if (root == null || maxDepth < 0 || !visited.add(root)) {
            return null;
        }
        // The exact class-name match is tried first; Class.forName then also accepts subclasses,
        // and a class that cannot be found only skips that test.
        if (wrapperClassName.equals(root.getClass().getName())) {
            return root;
        }
        try {
            if (Class.forName(wrapperClassName).isInstance(root)) {
                return root;
            }
        } catch (ClassNotFoundException ignored) {
            // Class not available; continue with the generic search.
        }
        Object payload = invokeNoArgMethod(root, wrapperGetterName);
        if ((payload instanceof LoadAdError) && extractPrice(root) != null) {
            return root;
        }
        for (Class<?> cursor = root.getClass(); cursor != null; cursor = cursor.getSuperclass()) {
            for (Field field : cursor.getDeclaredFields()) {
                // Private fields are made readable here; if the runtime refuses, the exception
                // propagates up to getPrice's catch.
                field.setAccessible(true);
                Object value = field.get(root);
                if (value == null) {
                    continue;
                }
                Object nested = findWrapper(value, visited, maxDepth - 1);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    /**
     * Returns the direct method's result when it is a Number. Otherwise it reads the named double
     * field from the holder's class or the nearest superclass that declares it, and returns null
     * when there is no holder or no field.
     */
    public static Double extractPrice(Object root)
            throws IllegalAccessException, InvocationTargetException {
        Object directPrice = invokeNoArgMethod(root, priceMethodName);
        Double value = directPrice instanceof Number ? ((Number) directPrice).doubleValue() : null;
        if (value != null) {
            return value;
        }
        Object holder = invokeNoArgMethod(root, priceHolderGetterName);
        if (holder == null) {
            return null;
        }
        Field priceField = null;
        for (Class<?> cursor = holder.getClass(); cursor != null; cursor = cursor.getSuperclass()) {
            try {
                priceField = cursor.getDeclaredField(priceFieldName);
                break;
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (priceField == null) {
            return null;
        }
        priceField.setAccessible(true);
        return priceField.getDouble(holder);
    }

    /**
     * Searches for a declared no-argument method up the superclass chain, then for a public one
     * through getMethod, which also covers interface methods. It returns null for a null target or
     * when no such method exists.
     */
    public static Object invokeNoArgMethod(Object target, String methodName)
            throws IllegalAccessException, InvocationTargetException {
        if (target == null) {
            return null;
        }
        Class<?> owner = target.getClass();
        Method method = null;
        for (Class<?> cursor = owner; cursor != null; cursor = cursor.getSuperclass()) {
            try {
                method = cursor.getDeclaredMethod(methodName);
                break;
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (method == null) {
            try {
                method = owner.getMethod(methodName);
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }
        method.setAccessible(true);
        // An exception thrown by the invoked method comes back wrapped in
        // InvocationTargetException.
        return method.invoke(target);
    }

    /**
     * Tries the ad itself first, then the wrapper found within two levels of it. Any Throwable is
     * logged with adType as the message and yields null.
     */
    public static Double getPrice(Object ad, String adType) {
        AdsConfig adConfig = AdsManager.getInstance().adConfig;
        Double result;
        try {
            result = extractPrice(ad);
            if (result != null) {
                return result;
            }
            // An identity-based set counts an object as visited by reference, so custom equals
            // methods cannot merge distinct objects in the search.
            Object wrapper = findWrapper(ad, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()), 2);
            if (wrapper == null) {
                return null;
            }
            return extractPrice(wrapper);
        } catch (Throwable error) {
            String message = "".concat(adType);
            logger.error(message, error);
        }
        return null;
    }
}
