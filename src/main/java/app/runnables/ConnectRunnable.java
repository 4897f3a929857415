package app.runnables;

import android.os.Handler;
import android.os.Looper;

import ads3.NativeAdListener;
import ads3.NativePresenter;
import app.drama.adapter.AdViewHolder;
import app.nativead.adapter.NativeAdRecycleViewAdapter;

/**
 * Joins a native ad requested for one list position to the adapter: once loaded it is kept as
 * ready for that position, and the slot is rebound if the same holder still shows it.
 */
public final class ConnectRunnable implements NativeAdListener {
    public final NativeAdRecycleViewAdapter adapter;
    public final int position;
    public final AdViewHolder holder;

    public ConnectRunnable(NativeAdRecycleViewAdapter adapter, int position, AdViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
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
