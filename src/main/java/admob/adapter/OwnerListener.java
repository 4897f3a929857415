package admob.adapter;

import adview.AdViewListener;

/**
 * Ad view listener that only holds a reference to its owning banner provider.
 */
public final class OwnerListener implements AdViewListener {
    public final AdmobBannerAdProvider owner;
    public OwnerListener(final AdmobBannerAdProvider owner) {
        this.owner = owner;
    }
}
