/*
 * Thin facade over a TitleBar: the setters write straight into its view-mode holder or its
 * left-button slot, and resetTitleBar asks the bar to rebuild its mode views.
 */
package app.drama.ui;

import android.graphics.Typeface;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import you.drama.shorts.R;

public final class TitleBarController {
    public final TitleBar titleBar;

    public TitleBarController(TitleBar titlebar) {
        this.titleBar = titlebar;
    }

    public final void resetTitleBar() {
        this.titleBar.updateTitleModeViews();
    }

    public final void setMenuIconRes(int iconRes) {
        // The view-mode title shows no end icon in this title bar, so there is nothing to set.
    }

    public final void setMenuText(String text) {
        // Only stores the value and does not rebuild the views itself; resetTitleBar is what calls
        // updateTitleModeViews.
        this.titleBar.viewModeHolder.labelText = text;
    }

    public final void setMenuTypeface(Typeface typeface) {
        this.titleBar.viewModeHolder.titleTypeface = typeface;
    }

    public final void setNavigationClickListener(View.OnClickListener listener) {
        // Always uses the back-arrow drawable, so only the listener varies, and each call replaces
        // any earlier left button.
        this.titleBar.leftButtonInfo = new MenuItemData(new androidx.media3.exoplayer.trackselection.b_2(R.drawable.th_ic_vector_arrow_back), listener);
    }
}
