package app.drama.ui;

import android.graphics.Typeface;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import you.drama.shorts.R;

/**
 * Thin wrapper over TitleBar. The menu setters only store values in menuConfig; resetTitleBar
 * calls update().
 */
public final class TitleBarController {
    public final TitleBar titlebar;

    public TitleBarController(TitleBar titlebar) {
        this.titlebar = titlebar;
    }

    public final void resetTitleBar() {
        this.titlebar.update();
    }

    public final void setMenuIconRes(int iconRes) {
        this.titlebar.menuConfig.iconRes = iconRes;
    }

    public final void setMenuText(String text) {
        this.titlebar.menuConfig.text = text;
    }

    public final void setMenuTypeface(Typeface typeface) {
        this.titlebar.menuConfig.typeface = typeface;
    }

    public final void setNavigationClickListener(View.OnClickListener listener) {
        // Replaces the left button with a back-arrow icon bound to listener. Each call builds a
        // new MenuItemData.
        this.titlebar.leftButtonInfo = new MenuItemData(new androidx.media3.exoplayer.trackselection.b_2(R.drawable.th_ic_vector_arrow_back), listener);
    }
}
