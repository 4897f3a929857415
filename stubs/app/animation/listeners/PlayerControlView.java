// Stand-in for a media player UI internal (renamed; the served media3-ui has other names): the player control view.
package app.animation.listeners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** The player controls: l is the settings popup, m its margin from the control's edges. */
public class PlayerControlView extends FrameLayout {
    public sources.ListSource player;
    public int m;
    public PopupWindow l;

    public PlayerControlView(Context context) {
        super(context);
    }

    /** Fits the popup inside the control, margins included. */
    public void q() {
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
