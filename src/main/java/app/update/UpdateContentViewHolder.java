/*
 * RecyclerView row holder for the update content list; it looks up the row's text view once, when
 * the holder is created, so binding can set the text without searching the view tree again.
 */
package app.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import you.drama.shorts.R;

public final class UpdateContentViewHolder extends RecyclerView.ViewHolder {
    public final TextView contentText;

    public UpdateContentViewHolder(View view) {
        super(view);
        this.contentText = (TextView) view.findViewById(R.id.tv_list_item_update_content);
        ImageView dotView = (ImageView) view.findViewById(R.id.dot_view);
    }
}
