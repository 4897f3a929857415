package app.torvetor;

import com.welvelix.common.ui.torvetor.TorveTor;

import java.util.List;

public class ItemFactory {

	public final List items;
	/** The list showing these rows, once set as its adapter. */
	public TorveTor list;

	public ItemFactory(List items) {
		this.items = items;
	}

	/**
	 * Returns the prebuilt view at position and creates none. position must be within items, and
	 * every row but the last shows a divider.
	 */
	public ListItemView createView(int position, TorveTor list) {
		List ar = items;
		ListItemView itemView = (ListItemView) ar.get(position);
		itemView.updateClickable();
		boolean hasNext = position < ar.size() - 1;
		itemView.setDividerVisible(hasNext);
		return itemView;
	}

	/** Shows the rows again after they changed. */
	public void notifyDataSetChanged() {
		if (list != null) {
			list.refresh();
		}
	}
}
