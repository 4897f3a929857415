/*
 * Closes its activity when the title bar's back control is clicked, whatever kind or view is
 * passed in.
 */
package actions;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: closes the screen. */
public final class TitleBarActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public TitleBarActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
