/*
 * Footer holder whose loadingText is assigned by DramaHistoryAdapter.createFooterViewHolder, not
 * by this constructor.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import app.nativead.adapter.AdViewHolder;

public final class LoadingFooterViewHolder extends AdViewHolder {

    public TextView loadingText;

    public LoadingFooterViewHolder(View view) {
        super(view);
    }
}
