/*
 * Supplies a dialog list's rows from a fixed list of items, inflating the platform's one-line
 * layout. It keeps each row's text view in a holder on the row's tag, so recycled rows skip the
 * view lookup.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dialog2.DialogItemViewHolder;
import app.dialog2.DialogTag;

import java.util.List;

/**
 * Rows of a dialog's list: one title line per item.
 */
public final class ListAdapter extends BaseAdapter {
    public final List<?> items;

    public ListAdapter(List<?> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to rows only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new DialogItemViewHolder();
            holder.titleView = convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (DialogItemViewHolder) convertView.getTag();
        }
        Object item = items.get(position);
        // A DialogTag item shows its tag field; any other item, null included, goes through
        // String.valueOf, so null reads as "null".
        holder.titleView.setText(item instanceof DialogTag ? ((DialogTag) item).tag : String.valueOf(item));
        return convertView;
    }
}
