/*
 * Item factory that checks only the row whose position equals checkedIndex. checkedIndex starts at
 * 0, so the first row is checked until it changes, and -1 checks none.
 */
package app.torvetor;

import com.welvelix.common.ui.torvetor.TorveTor;

import java.util.AbstractList;

public final class CheckableItemFactory extends ItemFactory {

	public int checkedIndex;

	public CheckableItemFactory(AbstractList list) {
		super(list);
	}

	@Override
	public final ListItemView createView(int position, TorveTor list) {
		// Every list item must be a CheckItemView, or this cast throws.
		CheckItemView itemView = (CheckItemView) super.createView(position, list);
		boolean checked;
		if (position == this.checkedIndex) {
			checked = true;
		} else {
			checked = false;
		}

		itemView.setChecked(checked);
		return itemView;
	}
}
