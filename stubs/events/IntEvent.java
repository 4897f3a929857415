/* Stand-in for a media3 ListenerSet event carrying one int (not public in the served media3 jar). */
package events;

/** An int value for listeners; kind tells which callback it is for (6: audio session id). */
public final class IntEvent {
    public final int value;
    public final int kind;

    public IntEvent(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
