package app.drama.ui;

import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The title bar reference is stored but never read, and dismissal does nothing.
 */
public final class TitleBarDismissListener implements PopupWindow.OnDismissListener {
    public final TitleBar titlebar;

    public TitleBarDismissListener(TitleBar titlebar) {
        this.titlebar = titlebar;
    }

    @Override
    public final void onDismiss() {
        // Nothing to do when the popup is dismissed
    }
}
