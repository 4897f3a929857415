/*
 * Selectable row showing a title and a tinted check mark. The title is written whenever
 * updateClickable runs, and the mark is shown or hidden through setChecked.
 */
package app.torvetor;

import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.activity.BaseActivity;

import you.drama.shorts.R;

public final class CheckItemView extends ListItemView {
	public final ImageView checkIcon;
	public final TextView titleView;
	/**
	 * Kept so each updateClickable can re-apply it; setTitleText updates both the field and the
	 * view.
	 */
	public String title;

	public CheckItemView(BaseActivity activity, int id, String title) {
		super(activity, id);
		this.title = title;
		this.titleView = (TextView) this.findViewById(R.id.th_tv_list_item_text);
		ImageView checked = (ImageView) this.findViewById(R.id.th_iv_checked);
		this.checkIcon = checked;
		// Default tint for the check icon until setCheckColorFilter replaces it.
		checked.setColorFilter(-6382439);
	}

	@Override
	public final void updateClickable() {
		super.updateClickable();
		this.titleView.setText(this.title);
		this.setBackgroundResource(R.drawable.th_bg_ripple_select);
	}

	@Override
	public int getLayout() {
		return R.layout.th_torvetor_item_view_text_selection;
	}

	public void setChecked(boolean checked) {
		byte visibility;
		if (checked) {
			visibility = 0;
		} else {
			// 4 is INVISIBLE, so an unchecked row keeps the icon's space and the title does not
			// shift; 0 is VISIBLE.
			visibility = 4;
		}

		this.checkIcon.setVisibility(visibility);
	}

	public void setCheckColorFilter(int color) {
		this.checkIcon.setColorFilter(color);
	}

	public void setTitleText(String title) {
		this.title = title;
		this.titleView.setText(title);
	}
}
