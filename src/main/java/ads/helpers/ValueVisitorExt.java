/*
 * Extends ValueVisitor without adding any methods.
 */
package ads.helpers;

public interface ValueVisitorExt extends ValueVisitor {
}
