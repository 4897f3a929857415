package playerengine;

/** Tells a player listener that a flag changed; kind says which player sent it. */
public class FlagEventDispatcher {
    public final boolean enabled;
    public final int kind;

    public FlagEventDispatcher(boolean enabled, int kind) {
        this.enabled = enabled;
        this.kind = kind;
    }
}
