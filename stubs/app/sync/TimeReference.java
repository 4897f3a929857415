// Stand-in for media3's SNTP client (not served under this name): the device-to-server time offset once one is known.
package app.sync;

public final class TimeReference {
    public static final Object lock = new Object();
    public static boolean hasValue;
    public static long value;

    private TimeReference() {
    }

    public static void set(long offsetMs) {
        synchronized (lock) {
            value = offsetMs;
            hasValue = true;
        }
    }
}
