// Stands in for a row holder of media3's player control view (obfuscated internal of the app's own media3 build, not in the served jar): m is the control view it belongs to.
package app.click;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class h_2 {
    public final ControlView m;

    public h_2(ControlView m) {
        this.m = m;
    }

    /** The control view: r0 is its player, n its settings adapter, s its settings popup. */
    public static class ControlView extends FrameLayout {
        public Object r0;
        public SettingsAdapter n;
        public PopupWindow s;

        public ControlView(Context context) {
            super(context);
        }
    }

    /** The settings list: k holds the subtitle of each row (a String[]). */
    public static class SettingsAdapter {
        public Object k;

        public SettingsAdapter(String[] subtitles) {
            this.k = subtitles;
        }
    }
}
