/*
 * Wraps a list row that hosts a native ad. The constructor takes the row's container and picks a
 * layout spec from the type, and showAd renders an ad into that container through the presenter.
 * The spec is fixed at construction, so a holder keeps one ad layout for its whole life.
 */
package app.drama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.AdLayoutSpec;
import ads3.NativePresenter;
import ui.exit.AdPlaceholderAction;

import you.drama.shorts.R;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final ViewGroup adContainer;
    public final AdLayoutSpec adLoader;
    public final int type;

    public AdViewHolder(View view, int type) {
        super(view);
        this.type = type;
        this.context = view.getContext();
        this.adContainer = view.findViewById(R.id.ad_container);
        AdLayoutSpec spec;
        // Every type value, including ones not listed, yields the same spec here: the native
        // layout, its placeholder layout and 10.
        switch (this.type) {
            case 0:
                spec = new AdLayoutSpec(R.layout.view_ads_native_6, R.layout.view_ads_native_6_placeholder, 10);
                break;
            case 1:
                spec = new AdLayoutSpec(R.layout.view_ads_native_6, R.layout.view_ads_native_6_placeholder, 10);
                break;
            default:
                spec = new AdLayoutSpec(R.layout.view_ads_native_6, R.layout.view_ads_native_6_placeholder, 10);
        }
        this.adLoader = spec;
    }

    public final void showAd(NativePresenter presenter, String sceneTag) {
        // When the presenter has no ad ready, the container keeps its previous visibility and
        // children.
        if (!presenter.isReady()) {
            return;
        }
        ViewGroup adView = this.adContainer;
        adView.setVisibility(View.VISIBLE);
        // Old children are cleared first so a recycled holder never shows an earlier ad beside the
        // new one.
        adView.removeAllViews();
        int layout = this.adLoader.layoutId;
        presenter.renderAd(adView, new androidx.media3.exoplayer.trackselection.b_2(layout), sceneTag, new AdPlaceholderAction(this, 1));
    }
}
