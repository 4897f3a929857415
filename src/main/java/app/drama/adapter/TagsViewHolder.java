/*
 * Holds the FlexboxLayout of a tag row; the constructor leaves the field null, so it is assigned
 * after creation.
 */
package app.drama.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

public final class TagsViewHolder extends RecyclerView.ViewHolder {

    public FlexboxLayout tagsLayout;

    public TagsViewHolder(View view) {
        super(view);
    }
}
