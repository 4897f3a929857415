/*
 * FrameLayout for a toolbar item with an icon and a title. It offers setters for icon image, tint,
 * size and title text, plus margin setters that rewrite one side of the title's or icon wrapper's
 * margins and keep the other three. The child view fields are public and start null, and every
 * accessor dereferences them, so callers must assign them before use.
 */
package app.drama.ui;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DeviceUtils;
import app.util.LocaleUtils;

public final class ToolbarItemView extends FrameLayout {
    public FrameLayout customIconContainer;
    public ImageView iconView;
    public View iconWrapper;
    public TextView titleView;
    public View titleWrapper;
    public FrameLayout topEndContainer;

    public ToolbarItemView(Context context) {
        super(context);
    }

    public FrameLayout getCustomIconContainerView() {
        return this.customIconContainer;
    }

    /**
     * Returns the icon's current filter; setIconColorFilter(int) installs a SRC_ATOP tint through
     * ImageView.setColorFilter(int).
     */
    public ColorFilter getIconImageViewColorFilter() {
        return this.iconView.getColorFilter();
    }

    public FrameLayout getTopEndContainer() {
        return this.topEndContainer;
    }

    public void setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }

    public void setIconColorFilter(int color) {
        this.iconView.setColorFilter(color);
    }

    /**
     * size is in pixels and is applied to both the custom icon container and the icon, keeping
     * them as equal squares; 48 sets both to 48 by 48 px. Reassigning the params through
     * setLayoutParams makes the change take effect in the next layout.
     */
    public void setIconSize(int size) {
        View view = this.customIconContainer;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        view.setLayoutParams(layoutParams);
        View icon = this.iconView;
        ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
        iconLayoutParams.width = size;
        iconLayoutParams.height = size;
        icon.setLayoutParams(iconLayoutParams);
    }

    /**
     * Same as setIconSize, after converting dp to pixels with LocaleUtils.dpToPx.
     */
    public void setIconSizeInDp(int sizeDp) {
        int dpToPx = LocaleUtils.dpToPx(sizeDp);
        View view = this.customIconContainer;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = dpToPx;
        layoutParams.height = dpToPx;
        view.setLayoutParams(layoutParams);
        View icon = this.iconView;
        ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
        iconLayoutParams.width = dpToPx;
        iconLayoutParams.height = dpToPx;
        icon.setLayoutParams(iconLayoutParams);
    }

    /**
     * Only the bottom margin changes; left, top and right are read back from the current params.
     * The cast requires MarginLayoutParams, which the parent layout decides.
     */
    public void setMargeBottomOfText(int margin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
        DeviceUtils.setMargins(this.titleView, marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, margin);
    }

    /**
     * Changes only the icon wrapper's bottom margin; it does not look at the title.
     */
    public void setMarginBottomOfIconIfTextMissing(int margin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconWrapper.getLayoutParams();
        DeviceUtils.setMargins(this.iconWrapper, marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, margin);
    }

    /**
     * Changes only the icon wrapper's top margin, keeping the other three sides.
     */
    public void setMarginTopOfIcon(int margin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconWrapper.getLayoutParams();
        DeviceUtils.setMargins(this.iconWrapper, marginLayoutParams.leftMargin, margin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
    }

    public void setMarginTopOfText(int margin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
        DeviceUtils.setMargins(this.titleView, marginLayoutParams.leftMargin, margin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value as sp, so this method and setTitleTextSizeInSp
     * behave the same.
     */
    public void setTitleTextSize(int size) {
        this.titleView.setTextSize(size);
    }

    public void setTitleTextSizeInSp(int size) {
        this.titleView.setTextSize(size);
    }

    public void setIcon(int resId) {
        this.iconView.setImageResource(resId);
    }
}
