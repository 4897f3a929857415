/*
 * Caches the category label of a personalization row and keeps the SettingsListAdapter passed in
 * as callback; the row's click listener is built from this holder and the number 18.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiClickListener;
import app.animation.listeners.SettingsListAdapter;

import you.drama.shorts.R;

public final class PersonalizationViewHolder extends RecyclerView.ViewHolder {
    public final SettingsListAdapter callback;
    public final TextView categoryText;

    public PersonalizationViewHolder(SettingsListAdapter settingsListAdapter, View view) {
        super(view);
        this.callback = settingsListAdapter;
        this.categoryText = (TextView) view.findViewById(R.id.tv_personalization_category);
        view.setOnClickListener(new MultiClickListener(this, 18));
    }
}
