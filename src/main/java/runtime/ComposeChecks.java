/*
 * Static helpers that throw IllegalStateException when a composition rule is broken; the class has
 * no instances.
 */
package runtime;

/** Failures of the composition rules. */
public final class ComposeChecks {
    private ComposeChecks() {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Wraps the message in a fixed internal-error sentence before throwing.
     */
    public static void throwRuntimeError(String message) {
        throw new IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (" + message + ").");
    }
}
