package appopen;

/**
 * A loaded app-open ad; destroy releases it.
 */
public class AppOpenAdHandle {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
