package app.deeplink;

/** Anchors the class loader the router reads parcelled bundles with. */
public final class ThreadUtils {
    private ThreadUtils() {
    }
}
