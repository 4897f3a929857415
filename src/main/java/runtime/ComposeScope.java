package runtime;

/** The scope a composed effect runs in. */
public interface ComposeScope {
}
