// Stands in for BidMachine's MRAID interstitial (BidMachine SDK, not served): it never loads, so its listener hears no fill.
package ad.mraid;

import java.util.concurrent.atomic.AtomicBoolean;

import zv.IabError;

public final class MraidInterstitial {
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public MraidView view;
    private final MraidInterstitialListener listener;

    public MraidInterstitial(MraidInterstitialListener listener) {
        this.listener = listener;
    }

    public void load(String html) {
        if (listener != null) {
            listener.onLoadFailed(this, new IabError(3, "no fill"));
        }
    }
}
