// Stands in for BidMachine's background ad-load task (the BidMachine SDK is not served): no network loads here, so every load fails (no fill).
package loading;

import android.content.Context;

import waterfall.UnitLoadListener;
import waterfall.WaterfallLoader;

public final class LoadTask implements Runnable {
    public final WaterfallLoader.InternalAd ad;
    public final Context context;
    public final UnitLoadListener listener;
    public final int kind;

    public LoadTask(WaterfallLoader.InternalAd ad, Context context, UnitLoadListener listener, int kind) {
        this.ad = ad;
        this.context = context;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onLoadFailed(ad, errors.ErrorFactory.create("No fill"));
    }
}
