/*
 * Holds a value with a generation counter; both are volatile, so each is seen across threads, but
 * the pair is not updated atomically.
 */
package app.deeplink;

public final class ValueHolder {
    public volatile Object value;
    public volatile long generation;
}
