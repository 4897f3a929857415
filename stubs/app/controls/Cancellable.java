// Stand-in for a media player UI internal (renamed; the served media3-ui has other names): the player control view.
package app.controls;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** Player controls of the settings screen: l is the settings popup, m its margin from the control's edges. */
public class Cancellable extends FrameLayout {
    public int m;
    public PopupWindow l;

    public Cancellable(Context context) {
        super(context);
    }

    /** Fits the popup inside the control, margins included. */
    public void p() {
        PopupWindow popup = l;
        View content = popup == null ? null : popup.getContentView();
        if (content == null) {
            return;
        }
        content.measure(0, 0);
        popup.setWidth(Math.min(content.getMeasuredWidth(), getWidth() - m * 2));
        popup.setHeight(Math.min(content.getMeasuredHeight(), getHeight() - m * 2));
    }
}
