/*
 * Pairs a queued show action with the dialog tag used to find or cancel it.
 */
package app.dialog;

public final class DialogShowRequest {
    public Runnable task;
    public String tag;
}
