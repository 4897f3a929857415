package app.dispatch2;

import android.app.Activity;
import android.view.View;

/**
 * A click that closes its screen: kind 3, the licence debug screen's back button; kind 24, the
 * animated enable guide's "got it"; kind 25, a tap anywhere on the permission wait screen.
 */
public final class ButtonActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ButtonActionClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
