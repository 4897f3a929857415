/*
 * Common row behavior for the torvetor lists: each subclass supplies a layout, and the base wires
 * a click callback, optional icon, comment, red dot and divider. ItemFactory.createView calls
 * updateClickable and then setDividerVisible, and subclasses extend updateClickable to bind their
 * own text. Clicks report the stored position and the view id to the ItemSelectionListener.
 */
package app.torvetor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DeviceUtils;

import com.welvelix.common.ui.activity.BaseActivity;

import you.drama.shorts.R;

/**
 * Base row for a TorveTor. The constructor inflates the subclass layout into this vertical
 * LinearLayout.
 */
public abstract class ListItemView extends LinearLayout {
	/**
	 * Read at click time, so it may be set before or after updateClickable.
	 */
	public ItemSelectionListener clickListener;
	public final TextView commentView;
	public final ImageView iconView;
	public Object extraData;
	public View dividerView;
	public final View redDotView;
	/**
	 * Reported on click and changed only through setPosition.
	 */
	public int position;

	public ListItemView(BaseActivity activity, int id) {
		super(activity);
		this.clickListener = null;
		this.setOrientation(VERTICAL);
		// getLayout runs inside this superclass constructor, before subclass fields are assigned,
		// so overrides must return a constant resource id.
		LayoutInflater.from(activity).inflate(this.getLayout(), this);
		this.setId(id);
		// These three come from the subclass layout and are null where it lacks those ids.
		// setRedDot and showDivider check for null; the icon and comment setters do not.
		this.iconView = (ImageView) this.findViewById(R.id.iv_list_item_icon);
		this.commentView = (TextView) this.findViewById(R.id.th_tv_list_item_comment);
		this.redDotView = this.findViewById(R.id.v_red_dot);
		AppCompatTextView remarkTv = (AppCompatTextView) this.findViewById(R.id.tv_remark);
	}

	public abstract int getLayout();

	// Key/value rows are display-only and get no click handling.
	public boolean isItemClickable() {
		return !(this instanceof KeyValueItemView);
	}

	public void updateClickable() {
		if (this.isItemClickable()) {
			// setOnClickListener replaces any earlier listener, so repeated updates do not stack
			// handlers.
			this.setOnClickListener(view -> {
				if (this.clickListener != null) {
					this.clickListener.onItemSelected(this.position, this.getId());
				}
			});
			this.setBackgroundResource(R.drawable.th_bg_ripple_select);
		}
	}

	public Object getExtraData() {
		return this.extraData;
	}

	public int getPosition() {
		return this.position;
	}

	public void setComment(CharSequence comment) {
		TextView commentText = this.commentView;
		commentText.setText(comment);
		// Once shown, the comment stays visible; nothing in this class hides it again.
		commentText.setVisibility(VISIBLE);
	}

	public void setDividerVisible(boolean visible) {
		// Deferred with post so showDivider runs later on the UI thread; its start margin uses
		// icon.getWidth(), which is 0 until the icon has been laid out.
		this.post(() -> showDivider(visible));
	}

	/**
	 * True shows the divider, creating it on first use. False only hides an existing divider and
	 * keeps it for reuse. With a visible icon (and th_list_item_divider_after_icon) the divider
	 * starts after the icon.
	 */
	public void showDivider(boolean visible) {
		if (!visible) {
			if (this.dividerView != null) {
				this.dividerView.setVisibility(GONE);
			}
			return;
		}
		android.content.res.Resources res = this.getResources();
		if (this.dividerView == null) {
			// Created lazily and appended as the last child, so in this vertical layout it sits
			// below the inflated row content.
			this.dividerView = new View(this.getContext());
			this.dividerView.setBackgroundColor(this.getContext().getColor(R.color.th_list_divider));
			this.dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					res.getDimensionPixelSize(R.dimen.th_list_item_divider_height)));
			this.addView(this.dividerView);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.dividerView.getLayoutParams();
		int margin = res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal);
		int start = margin;
		ImageView icon = this.iconView;
		if (icon != null && icon.getVisibility() == VISIBLE && res.getBoolean(R.bool.th_list_item_divider_after_icon)) {
			// For example, margin 16px, after-icon margin 12px and icon width 40px give start 68.
			// The margins are then 68,0,16,0 left to right, or 16,0,68,0 in RTL.
			start = margin + res.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon) + icon.getWidth();
		}
		if (DeviceUtils.isRtl(this.getContext())) {
			params.setMargins(margin, 0, start, 0);
		} else {
			params.setMargins(start, 0, margin, 0);
		}
		this.dividerView.setLayoutParams(params);
		this.dividerView.setVisibility(VISIBLE);
	}

	public void setExtraData(Object extra) {
		this.extraData = extra;
	}

	public void setIcon(int resId) {
		ImageView icon = this.iconView;
		icon.setImageResource(resId);
		icon.setVisibility(VISIBLE);
	}

	public void setIcon(Drawable icon) {
		ImageView iconImage = this.iconView;
		iconImage.setImageDrawable(icon);
		iconImage.setVisibility(VISIBLE);
	}

	public void setIconColorFilter(int color) {
		this.iconView.setColorFilter(color);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Has no effect when the layout has no v_red_dot.
	 */
	public void setRedDot(boolean visible) {
		View redDot = this.redDotView;
		if (visible) {
			if (redDot != null) {
				redDot.setVisibility(VISIBLE);
			}
		} else if (redDot != null) {
			redDot.setVisibility(GONE);
		}
	}

	public void setThinkItemClickListener(ItemSelectionListener listener) {
		this.clickListener = listener;
	}
}
