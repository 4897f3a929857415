package evaluation;

/**
 * Whether a condition lets work run: Allowed, or Blocked with a reason.
 */
public abstract class EvaluationResult {
}
