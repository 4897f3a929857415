package app.core3;

import android.content.Context;

import ads3.AdsUtils;

public abstract class Utils {

    /** A monitor of the ad SDK's analytics setup as its analytics configuration takes it. */
    public static Object toMonitorConfig(Object monitor) {
        return monitor;
    }

    /** A reader of the ad SDK's analytics setup as its analytics configuration takes it. */
    public static Object toReaderConfig(Object reader) {
        return reader;
    }

    /** The class of the given name, or null when it is not on the class path. */
    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** The hashed device id the app reports to its own servers. */
    public static String getDeviceId(Context context) {
        return AdsUtils.getHashedDeviceId(context);
    }

    public static String getDcid(Context context) {
        return getDeviceId(context);
    }
}
