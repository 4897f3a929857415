package app.animation.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.content.model.BlockLabel;
import app.drama.adapter.PersonalizationViewHolder;
import com.telterel.core.ui.activity.PersonalizationActivity;

import java.util.ArrayList;
import java.util.Iterator;

import you.drama.shorts.R;

/**
 * One adapter serves several list kinds. viewType is fixed at construction, and every override
 * uses it to decide how host, data and items are cast and read.
 */
public final class SettingsListAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public Object host;
    public final Object data;
    public Object items;
    public int selectedIndex;
    public int selectedCount;

    /**
     * Stores keys as data and values as items. For every viewType except 2, the item count comes
     * from the length of data.
     */
    public SettingsListAdapter(FrameLayout bestPosition, String[] keys, float[] values, int i) {
        this.viewType = i;
        this.host = bestPosition;
        this.data = keys;
        this.items = values;
    }

    /**
     * Returns a new list with only the enabled labels, in list order. It is empty when items is
     * null.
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
        // Only type 2 counts from items, and it gives 0 while items is null. All other types count
        // the data array.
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
            case 0:
                CheckableViewHolder checkableViewHolder = (CheckableViewHolder) holder;
                String[] strArr = (String[]) this.data;
                // A position past the end of the array keeps whatever text the recycled holder
                // already had, but selection state is still set below.
                if (i < strArr.length) {
                    checkableViewHolder.textView.setText(strArr[i]);
                }
                // Both branches run on every bind because holders are recycled. The else branch
                // clears the selected state left by an earlier position. Visibility 4 (INVISIBLE)
                // keeps the check's space, so the text does not shift.
                if (i == this.selectedIndex) {
                    checkableViewHolder.itemView.setSelected(true);
                    checkableViewHolder.checkView.setVisibility(0);
                } else {
                    checkableViewHolder.itemView.setSelected(false);
                    checkableViewHolder.checkView.setVisibility(4);
                }
                // A new listener is made on each bind so that it carries this row's current
                // position.
                checkableViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, i, 0));
                return;
            case 1:
                f7.m_2 clickViewHolder = (f7.m_2) holder;
                String[] strArr2 = (String[]) this.data;
                if (i < strArr2.length) {
                    clickViewHolder.c.setText(strArr2[i]);
                }
                if (i == this.selectedIndex) {
                    clickViewHolder.itemView.setSelected(true);
                    clickViewHolder.d.setVisibility(0);
                } else {
                    clickViewHolder.itemView.setSelected(false);
                    clickViewHolder.d.setVisibility(4);
                }
                clickViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, i, 1));
                return;
            case 2:
                PersonalizationViewHolder personalizationViewHolder = (PersonalizationViewHolder) holder;
                // For type 2, data is the activity. It is the Context for drawables, colors and
                // the label text.
                Context context = (PersonalizationActivity) this.data;
                BlockLabel blockLabel = (BlockLabel) ((ArrayList) this.items).get(i);
                // Enabled labels get the highlighted border and the primary color. The else branch
                // restores the plain look on recycled holders.
                if (blockLabel.enabled) {
                    personalizationViewHolder.categoryText.setBackground(context.getDrawable(R.drawable.bg_border_radius_28_h));
                    personalizationViewHolder.categoryText.setTextColor(context.getColor(R.color.primary_color));
                } else {
                    personalizationViewHolder.categoryText.setBackground(context.getDrawable(R.drawable.bg_border_radius_28));
                    personalizationViewHolder.categoryText.setTextColor(context.getColor(R.color.text_common_color_first));
                }
                personalizationViewHolder.categoryText.setText(blockLabel.getLabel(context));
                return;
            default:
                xi.p_2 checkableItemViewHolder = (xi.p_2) holder;
                String[] strArr3 = (String[]) this.data;
                if (i < strArr3.length) {
                    checkableItemViewHolder.c.setText(strArr3[i]);
                }
                if (i == this.selectedIndex) {
                    checkableItemViewHolder.itemView.setSelected(true);
                    checkableItemViewHolder.d.setVisibility(0);
                } else {
                    checkableItemViewHolder.itemView.setSelected(false);
                    checkableItemViewHolder.d.setVisibility(4);
                }
                checkableItemViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, i, 4));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // host must be the type that matches viewType, or the cast throws ClassCastException. Type
        // 2 never reads host.
        switch (this.viewType) {
            case 0:
                return new CheckableViewHolder(LayoutInflater.from(((PlayerControlView) this.host).getContext()).inflate(R.layout.bm_exo_styled_sub_settings_list_item, viewGroup, false));
            case 1:
                return new f7.m_2(LayoutInflater.from(((f7.p_2) this.host).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
            case 2:
                return new PersonalizationViewHolder(this, j0.f_2.m(viewGroup, R.layout.item_personalization_category, viewGroup, false));
            default:
                return new xi.p_2(LayoutInflater.from(((xi.s_2) this.host).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
        }
    }

    /**
     * host and items stay null here. Until items is set, getItemCount returns 0 and
     * getSelectedItems returns an empty list.
     */
    public SettingsListAdapter(PersonalizationActivity personalizationActivity) {
        this.viewType = 2;
        this.selectedIndex = 0;
        this.data = personalizationActivity;
    }
}
