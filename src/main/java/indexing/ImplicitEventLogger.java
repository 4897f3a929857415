package indexing;

/** Names the implicit event logging that a crash guard can turn off. */
public final class ImplicitEventLogger {
    private ImplicitEventLogger() {
    }
}
