// Stand-in for a media player UI internal (renamed; the served media3-ui has other names): the player control view.
package app.click;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** Overlay player controls: s is the settings popup, t its margin from the control's edges. */
public class OverlayControlView extends FrameLayout {
    public player.PlayerHandle player;
    public int t;
    public PopupWindow s;

    public OverlayControlView(Context context) {
        super(context);
    }

    /** Fits the popup inside the control, margins included. */
    public void u() {
        PopupWindow popup = s;
        View content = popup == null ? null : popup.getContentView();
        if (content == null) {
            return;
        }
        content.measure(0, 0);
        popup.setWidth(Math.min(content.getMeasuredWidth(), getWidth() - t * 2));
        popup.setHeight(Math.min(content.getMeasuredHeight(), getHeight() - t * 2));
    }
}
