/*
 * Long-press handler that shows the item's label as a short toast just below the pressed view,
 * shifted left by a dimension offset, then gives a 50 ms vibration.
 */
package app.drama.ui;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

import you.drama.shorts.R;

public final class TitleBarLongClickListener implements View.OnLongClickListener {
    public final TitleBar titlebar;
    public final CharSequence label;

    public TitleBarLongClickListener(TitleBar titlebar, CharSequence label) {
        this.titlebar = titlebar;
        this.label = label;
    }

    @Override
    public final boolean onLongClick(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int toastX = x - this.titlebar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        // Clamps the toast to the screen's left edge. For example, a view at x = 10 px with a 24
        // px offset gives toastX = -14, which is stored as 0.
        if(toastX < 0) {
            toastX = 0;
        }

        Toast toast = Toast.makeText(this.titlebar.getContext(), this.label, Toast.LENGTH_SHORT);
        // Gravity 51 is Gravity.TOP (48) combined with Gravity.LEFT (3), so the offsets are
        // absolute screen positions. The y value is the view's top, plus its height, plus the
        // vertical offset.
        toast.setGravity(51, toastX, (view.getHeight() + this.titlebar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y) + y));
        toast.show();
        Context context = this.titlebar.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator != null) {
            vibrator.vibrate(50);
        }
        // Returns true to mark the long press as handled.
        return true;
    }
}
