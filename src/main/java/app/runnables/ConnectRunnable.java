package app.runnables;

import android.os.Handler;
import android.os.Looper;

import ads3.NativeAdListener;
import ads3.NativePresenter;
import app.drama.adapter.AdViewHolder;
import app.nativead.adapter.NativeAdRecycleViewAdapter;
import app.video.VideoRequest;

/**
 * Joins a native ad requested for one list position to the adapter: once loaded it is kept as
 * ready for that position, and the slot is rebound if the same holder still shows it. Run as a
 * step of a video preloader with no network, it hands the request to the scheduler for the next
 * attempt.
 */
public final class ConnectRunnable implements NativeAdListener, Runnable {
    public final NativeAdRecycleViewAdapter adapter;
    public final int position;
    public final AdViewHolder holder;
    public final PreloadHolder preloader;
    public final VideoRequest request;

    public ConnectRunnable(NativeAdRecycleViewAdapter adapter, int position, AdViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.preloader = null;
        this.request = null;
    }

    public ConnectRunnable(PreloadHolder preloader, VideoRequest request, int attempt, int kind) {
        this.adapter = null;
        this.position = attempt;
        this.holder = null;
        this.preloader = preloader;
        this.request = request;
    }

    @Override
    public void run() {
        preloader.eventTracker.track(request, position + 1, false);
    }

    @Override
    public void onNativeAdLoaded() {
        NativePresenter presenter = adapter.adRequests.get(position);
        if (presenter == null) {
            return;
        }
        adapter.loadedAds.put(position, presenter);
        // The presenter marks itself loaded only after this call, so the rebind that shows it is
        // posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adapter.boundHolders.get(position) == holder) {
                adapter.notifyItemChanged(position);
            }
        });
    }
}
