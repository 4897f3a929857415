/*
 * Holds the view references of a search result row. The constructor binds none of them, so each
 * field stays null until the creating code assigns it.
 */
package app.drama.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.AspectRatioImageView;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public AspectRatioImageView thumbnail;
    public TextView titleView;
    public ViewGroup container;
    public TextView episodesView;
    public TextView categoryView;

    public SearchResultViewHolder(View view) {
        super(view);
    }
}
