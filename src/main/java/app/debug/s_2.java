package app.debug;

/**
 * The value one TypeDispatcher constructor takes; the dispatcher reads nothing from it.
 */
public final class s_2 {
}
