package listeners;

/** The listener of a fullscreen (interstitial or rewarded) ad. */
public interface FullscreenAdListener extends AdListener {
}
