package app.ads.gam;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.core3.AppLogger;

/**
 * An ad of a backup ("bench") network, loaded ahead and shown when a policy prefers it to the primary
 * ad. Type 1 is an interstitial, type 2 an app open ad.
 */
public abstract class BenchAd {

    public static final AppLogger LOG = new AppLogger("BenchAd");

    private boolean loading;
    private boolean loaded;
    private double revenue;

    public abstract int getType();

    /** Starts the network's load; it ends in onLoaded or onLoadFailed. */
    protected abstract void doLoad(Context context);

    /** Shows the loaded ad for the scene, reporting to the listener. */
    public abstract void show(FragmentActivity activity, String scene, Object listener);

    public final synchronized boolean isLoaded() {
        return loaded;
    }

    public final synchronized double getRevenue() {
        return revenue;
    }

    public final void load(Context context) {
        synchronized (this) {
            if (loading || loaded) {
                return;
            }
            loading = true;
        }
        doLoad(context);
    }

    protected final synchronized void onLoaded(double revenue) {
        loading = false;
        loaded = true;
        this.revenue = revenue;
    }

    protected final void onLoadFailed(String message) {
        synchronized (this) {
            loading = false;
            loaded = false;
        }
        LOG.debug(this + " failed to load: " + message);
    }

    /** The loaded ad was used: a new one must be loaded. */
    protected final synchronized void onShown() {
        loaded = false;
        revenue = 0;
    }
}
