/*
 * Carries the one banner listener that BannerAdLoader2 attaches to its AdView.
 */
package ads.admob;

import billing.util.IconLoader;

public final class BannerCallbackHolder extends IconLoader {
    public final BannerAdListener listener = new BannerAdListener();
}
