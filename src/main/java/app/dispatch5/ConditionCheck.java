package app.dispatch5;

/**
 * Decides from a tracked value whether work must wait, and tells why.
 */
public interface ConditionCheck {
    boolean isBlocked(Object value);

    int getReason();
}
