package admob.adapter;

import adview.AdViewListener;

/**
 * Ad view listener that only holds a reference to its owning CacheCleaner.
 */
public final class OwnerListener implements AdViewListener {
    public final CacheCleaner owner;
    public OwnerListener(final CacheCleaner owner) {
        this.owner = owner;
    }
}
