package tasks;

import adload.LoadedAd;
import adloading.LoadError;
import app.dispatch4.DispatchHolder;
import loader.AdLoaderHost;

/**
 * Hands a load's outcome to the host of the holder that started it, under the holder's label.
 * Kind 17 carries a failure; the other constructor a loaded ad.
 */
public final class AdResultTask implements Runnable {
    public final int kind;
    public final DispatchHolder holder;
    public final Object result;
    public final String label;

    public AdResultTask(int kind, DispatchHolder holder, LoadError error) {
        this.kind = kind;
        this.holder = holder;
        this.result = error;
        this.label = (String) holder.getPrimary();
    }

    public AdResultTask(DispatchHolder holder, LoadedAd ad, String label) {
        this.kind = 0;
        this.holder = holder;
        this.result = ad;
        this.label = label;
    }

    @Override
    public final void run() {
        AdLoaderHost host = (AdLoaderHost) holder.getSecondary();
        if (kind == 17) host.onAdFailedToLoad(label, (LoadError) result);
        else host.onAdLoaded(label, (LoadedAd) result);
    }
}
