/*
 * A failed condition carrying an int reason; two Blocked results are equal exactly when their
 * reasons match, and the reason also serves as the hash code.
 */
package evaluation;

/**
 * The condition is not met, for the given reason.
 */
public final class Blocked extends EvaluationResult {
    public final int reason;

    public Blocked(int reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Blocked && ((Blocked) other).reason == reason;
    }

    @Override
    public int hashCode() {
        return reason;
    }

    @Override
    public String toString() {
        return "Blocked(" + reason + ")";
    }
}
