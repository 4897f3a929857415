/*
 * Binds BlockLabel entries to chip rows whose style follows each entry's enabled flag. selectItem
 * leaves exactly one entry enabled: it clears the flag on all of them, sets it on the chosen one
 * and redraws the whole list. onBindViewHolder reads that flag to style each chip, and an optional
 * labelProvider can replace the text shown.
 */
package app.drama.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.content.model.BlockLabel;
import views.ListUtils;
import androidx.core.content.ContextCompat;
import you.drama.shorts.R;

public class DramaGroupAdapter extends RecyclerView.Adapter {
    /**
     * Raw list read as BlockLabel entries. getItemCount counts null as empty, and selectItem
     * ignores a null list.
     */
    public ArrayList items;
    public OnItemSelectListener labelProvider;
    public final Context context;

    public DramaGroupAdapter(Context context) {
        this.context = context;
    }

    public final void selectItem(int index) {
        ArrayList items = this.items;
        // An index outside the list, or a null list, changes nothing, so the previous selection
        // stays.
        if (items != null && index >= 0 && index < items.size()) {
            ArrayList items1 = this.items;
            if (items1 != null) {
                for (Object result : items1){
                    ((BlockLabel) result).enabled = false;
                }
            }
            ((BlockLabel) this.items.get(index)).enabled = true;
            // Full refresh, since every row's flag may have changed.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Every property is set in both branches because a recycled TextView keeps the previous row's
     * style.
     */
    public void applyChipStyle(TextView label, boolean selected) {
        if (selected) {
            label.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.primary_color_opacity_16));
            label.setTextColor(this.context.getColor(R.color.primary_color));
            label.setTypeface(null, Typeface.BOLD);
        } else {
            label.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.bg_category));
            label.setTextColor(this.context.getColor(R.color.text_common_color_second));
            label.setTypeface(null, Typeface.NORMAL);
        }
    }


    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        BlockLabel item = (BlockLabel) this.items.get(position);
        applyChipStyle(titleViewHolder.label, item.enabled);
        TextView label = titleViewHolder.label;
        label.setText(item.getLabel(context));
        OnItemSelectListener provider = this.labelProvider;
        if (provider != null) {
            // A non-null provider label replaces the entry's own text set just above.
            String itemLabel = provider.getItemLabel(item);
            if (itemLabel != null) {
                label.setText(itemLabel);
            }
        }
        label.setOnClickListener(new CategorySelectListener(this, item, position));
        label.invalidate();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_drama_group and looks up the tv_name label once per holder.
        View inflate = ListUtils.inflate(parent, R.layout.item_drama_group, parent, false);
        TitleViewHolder dramaItemViewHolder = new TitleViewHolder(inflate);
        dramaItemViewHolder.label = inflate.findViewById(R.id.tv_name);
        return dramaItemViewHolder;
    }

}
