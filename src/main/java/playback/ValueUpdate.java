package playback;

/** A new value for a player state. */
public final class ValueUpdate {
    public final int value;

    public ValueUpdate(int value) {
        this.value = value;
    }
}
