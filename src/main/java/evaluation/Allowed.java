/*
 * Single shared result meaning the condition holds; the private constructor keeps INSTANCE the
 * only one.
 */
package evaluation;

/**
 * The condition is met.
 */
public final class Allowed extends EvaluationResult {
    public static final Allowed INSTANCE = new Allowed();

    private Allowed() {
    }

    @Override
    public String toString() {
        return "Allowed";
    }
}
