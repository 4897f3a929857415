/*
 * Footer holder whose text view is assigned after construction by the adapter that creates it.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import app.nativead.adapter.FooterViewHolder;

public final class LoadingViewHolder extends FooterViewHolder {

    public TextView loadingText;

    public LoadingViewHolder(View view) {
        super(view);
    }
}
