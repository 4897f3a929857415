/*
 * Passes the given SSL socket class to its superclass constructor, letting NoSuchMethodException
 * propagate; apiLevel is a constant zero.
 */
package tls;

public final class ReflectionSocketAdapter extends AdsManagerRunnable {
    public static final int apiLevel = 0;

    public ReflectionSocketAdapter(Class sslSocketClass) throws NoSuchMethodException {
        super(sslSocketClass);
    }
}
