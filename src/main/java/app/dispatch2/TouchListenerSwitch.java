/*
 * Touch listener with no stored target, whose kind picks a static handler or a fixed behaviour;
 * its return value tells the framework whether the event was consumed.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import app.feed.tabs.TabController;
import app.core3.AppLogger;

import com.inmobi.media.Ec;
import com.inmobi.media.Wh;

public final class TouchListenerSwitch implements View.OnTouchListener {

    public final int kind;

    public TouchListenerSwitch(int i) {
        this.kind = i;

    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Kinds 0 to 4 forward the view and event to Ec.a, Wh.a and three com.applovin.impl
        // handlers and return their results.
        switch (kind) {
            case 0:
                return Ec.a(view, motionEvent);
            case 1:
                return Wh.a(view, motionEvent);
            case 2:
                return com.applovin.impl.adview.b_2.c(view, motionEvent);
            case 3:
                return com.applovin.impl.d2_2.F(view, motionEvent);
            case 4:
                return com.applovin.impl.f2_2.I(view, motionEvent);
            case 5:
                // Focus is requested only when the view lacks it, and returning false still lets
                // the view handle the touch itself, so a text field both gains focus and sees the
                // tap.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            default:
                AppLogger logger = TabController.LOG;
                // Returning true consumes every touch for any other kind, so the view's own
                // onTouchEvent never sees it.
                return true;
        }
    }
}
