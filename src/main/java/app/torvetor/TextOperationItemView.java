/*
 * Tappable row with a title plus an optional big icon, value text, remark image and arrow. Each
 * optional part is revealed by its setter, and the title is bound again in updateClickable.
 */
package app.torvetor;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.activity.BaseActivity;

import you.drama.shorts.R;

public final class TextOperationItemView extends ListItemView {
	public final ImageView arrowView;
	public final ImageView bigIcon;
	public final TextView titleView;
	public final TextView valueView;
	public final ImageView remarkView;
	/**
	 * Stored so every updateClickable binds it again; setTitleText sets both the field and the
	 * view.
	 */
	public String title;

	public TextOperationItemView(BaseActivity activity, int id, String title) {
		super(activity, id);
		this.bigIcon = (ImageView) this.findViewById(R.id.iv_list_item_big_icon);
		this.title = title;
		this.titleView = (TextView) this.findViewById(R.id.th_tv_list_item_text);
		this.valueView = (TextView) this.findViewById(R.id.th_tv_list_item_value);
		ImageView remark = (ImageView) this.findViewById(R.id.iv_remark);
		this.remarkView = remark;
		this.arrowView = (ImageView) this.findViewById(R.id.iv_arrow);
	}

	@Override
	public final void updateClickable() {
		super.updateClickable();
		this.titleView.setText(this.title);
	}

	@Override
	public int getLayout() {
		return R.layout.th_torvetor_item_view_text_operation;
	}

	public void setArrowVisibility(boolean visible) {
		byte visibility;
		if (visible) {
			visibility = 0;
		} else {
			// 8 is GONE, so a hidden arrow gives up its space; 0 is VISIBLE.
			visibility = 8;
		}

		this.arrowView.setVisibility(visibility);
	}

	public void setBigIcon(int resId) {
		ImageView icon = this.bigIcon;
		icon.setImageResource(resId);
		// Showing is one-way here: the big icon, remark and value setters never hide their views
		// again, and only the arrow can be hidden.
		icon.setVisibility(VISIBLE);
	}

	public void setRemarkImageView(int resId) {
		ImageView remark = this.remarkView;
		remark.setImageResource(resId);
		remark.setVisibility(VISIBLE);
	}

	public void setTitleText(String title) {
		this.title = title;
		this.titleView.setText(title);
	}

	/**
	 * Makes the value visible even when the text is empty.
	 */
	public void setValue(CharSequence value) {
		TextView valueText = this.valueView;
		valueText.setText(value);
		valueText.setVisibility(VISIBLE);
	}

	public void setValueTextColor(int color) {
		this.valueView.setTextColor(color);
	}

	public void setBigIcon(Drawable icon) {
		ImageView iconImage = this.bigIcon;
		iconImage.setImageDrawable(icon);
		iconImage.setVisibility(VISIBLE);
	}

	/**
	 * Tints without changing visibility, so the icon stays hidden until setBigIcon is called.
	 */
	public void setBigIconFilter(int color) {
		this.bigIcon.setColorFilter(color);
	}
}
