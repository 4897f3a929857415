package app.ads.pangle;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.ads.gam.BenchAd;

/** The Pangle app open bench ad. The Pangle SDK is not in this build: every load ends with no fill. */
public final class PangleAppOpenBenchAd extends BenchAd {

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void doLoad(Context context) {
        onLoadFailed("no fill");
    }

    @Override
    public void show(FragmentActivity activity, String scene, Object listener) {
        LOG.debug("Pangle app open ad not loaded, scene: " + scene);
    }

    @Override
    public String toString() {
        return "PangleAppOpenBenchAd";
    }
}
