package app.action;

/**
 * Told that the action a creative asked for (a calendar entry, a browser page) has been handled.
 */
public interface ActionCallback {
    void complete();
}
