// Stands in for BidMachine's MRAID interstitial (BidMachine SDK, not served): it never loads, so its listener hears no fill.
package ad.mraid;

import java.util.concurrent.atomic.AtomicBoolean;

import zv.IabError;

public final class MraidInterstitial {
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public MraidView view;
    public final MraidInterstitialListener listener;
    public volatile boolean loaded;
    public volatile boolean failed;
    public volatile boolean closeHandled;
    public boolean destroyOnClose;

    public MraidInterstitial(MraidInterstitialListener listener) {
        this.listener = listener;
    }

    public void load(String html) {
        if (listener != null) {
            listener.onLoadFailed(this, new IabError(3, "no fill"));
        }
    }

    /** Drops the view the interstitial was shown in. */
    public static void release(MraidInterstitial mraid) {
        MraidView view = mraid.view;
        mraid.view = null;
        if (view != null) {
            view.release();
        }
    }

    public void onShowError(IabError error) {
        if (listener != null) {
            listener.onShowFailed(this, error);
        }
    }

    public void destroy() {
        release(this);
        loaded = false;
    }
}
