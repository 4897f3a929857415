package actions;

import android.app.Activity;
import android.view.View;

/**
 * Title bar navigation of a list screen; kind 3 closes the screen.
 */
public final class ClearActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ClearActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 3) {
            activity.finish();
        }
    }
}
