/*
 * Backs the personalization category list: the only constructor fixes viewType at 2 and stores the
 * PersonalizationActivity in data, which onBindViewHolder uses as the Context for drawables,
 * colors and label text. Row count and binding both read items, a list of BlockLabel that none of
 * these methods assign; getSelectedItems filters it by each label's enabled flag.
 */
package app.animation.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.content.model.BlockLabel;
import app.drama.adapter.PersonalizationViewHolder;
import com.telterel.core.ui.activity.PersonalizationActivity;

import java.util.ArrayList;
import java.util.Iterator;

import you.drama.shorts.R;

public final class SettingsListAdapter extends RecyclerView.Adapter {
    /**
     * Always 2 here, since the field is final and the only constructor sets it; the String[]
     * branches of getItemCount therefore do not run.
     */
    public final int viewType;
    public Object host;
    public final Object data;
    /**
     * Null until set; getItemCount then reports zero rows and getSelectedItems an empty list.
     */
    public Object items;
    public int selectedIndex;
    public int selectedCount;

    /**
     * Returns a new list, in list order, of the labels whose enabled flag is true; callers may
     * modify it without touching items.
     */
    public ArrayList getSelectedItems() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = (ArrayList) this.items;
        if (arrayList2 != null) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                BlockLabel blockLabel = (BlockLabel) it.next();
                if (blockLabel.enabled) {
                    arrayList.add(blockLabel);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return ((String[]) this.data).length;
            case 1:
                return ((String[]) this.data).length;
            case 2:
                ArrayList arrayList = (ArrayList) this.items;
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
            default:
                return ((String[]) this.data).length;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.viewType) {
            case 2:
                PersonalizationViewHolder personalizationViewHolder = (PersonalizationViewHolder) holder;
                Context context = (PersonalizationActivity) this.data;
                BlockLabel blockLabel = (BlockLabel) ((ArrayList) this.items).get(i);
                // Enabled labels get the highlighted border and primary color, others the plain
                // border and first text color; setting both cases on every bind resets a recycled
                // row fully.
                if (blockLabel.enabled) {
                    personalizationViewHolder.categoryText.setBackground(context.getDrawable(R.drawable.bg_border_radius_28_h));
                    personalizationViewHolder.categoryText.setTextColor(context.getColor(R.color.primary_color));
                } else {
                    personalizationViewHolder.categoryText.setBackground(context.getDrawable(R.drawable.bg_border_radius_28));
                    personalizationViewHolder.categoryText.setTextColor(context.getColor(R.color.text_common_color_first));
                }
                personalizationViewHolder.categoryText.setText(blockLabel.getLabel(context));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only the personalization list (type 2) is built; it never reads host.
        switch (this.viewType) {
            default:
                return new PersonalizationViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personalization_category, viewGroup, false));
        }
    }

    public SettingsListAdapter(PersonalizationActivity personalizationActivity) {
        this.viewType = 2;
        // host and items stay null; selectedCount keeps its default of 0.
        this.selectedIndex = 0;
        this.data = personalizationActivity;
    }
}
