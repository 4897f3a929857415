package ads5;

/**
 * The director's activity callbacks (AdController.activityCallbacks). No callback is overridden
 * by the director yet; the instance is the one the director registers.
 */
public final class AdsEventListener {
}
