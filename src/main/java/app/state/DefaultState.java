package app.state;

/** An empty state holder handed out when no state was saved. */
public final class DefaultState {
}
