/*
 * Subclass of OnBackHandler with no members of its own, so it behaves exactly as OnBackHandler
 * does.
 */
package navigation;

public final class PredictiveBackCallback extends OnBackHandler {
}
