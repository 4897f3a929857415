package pointer;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

/** Hands touch events to a handler that says whether it took them. */
public class TouchDispatcher {
    public Function1<MotionEvent, Boolean> onTouchEvent;

    public TouchDispatcher(Function1<MotionEvent, Boolean> onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }
}
