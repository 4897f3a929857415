/*
 * Holds the load callback that InterstitialAdLoader2.load passes to InterstitialAd.load.
 */
package ads.admob;

import billing.util.IconLoader;

public final class InterstitialCallbackHolder extends IconLoader {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialCallbackHolder() {
        this.loadCallback = new InterstitialLoadCallback();
        new FullScreenCallback();
    }
}
