package common;

/**
 * Only its logger tag is registered (MainApplication.attachBaseContext); nothing in this version of
 * the app uses it otherwise.
 */
public final class ActivityRegistry {
    private ActivityRegistry() {
    }
}
