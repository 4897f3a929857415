/*
 * Touch listener that forwards the view and event, with the stored U5 instance, to one of four
 * static U5 handlers chosen by kind and returns that handler's consumed flag.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.U5;

public final class U5TouchListener implements View.OnTouchListener {
    public final int kind;
    public final U5 target;
    public U5TouchListener(U5 u5, int i) {
        this.kind = i;
        this.target = u5;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Kind 0 calls U5.a, kind 1 calls U5.b, kind 2 calls U5.d, and 3 or any other value calls
        // U5.c.
        switch (kind) {
            case 0:
                return U5.a(target, v, event);
            case 1:
                return U5.b(target, v, event);
            case 2:
                return U5.d(target, v, event);
            default:
                return U5.c(target, v, event);
        }
    }
}
