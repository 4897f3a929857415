// Stands in for an animation library's value evaluator (lottie/animation internals, not served in this form).
package evaluation;

public interface ValueEvaluator {
    Object evaluate(float fraction, Object startValue, Object endValue);
}
