/*
 * One-shot pre-draw hook. On the first pre-draw it removes itself and posts two tasks to the main
 * looper: action at the back of the queue and frontAction at the front, so frontAction runs first
 * although it is posted second. It returns true, so the pending draw goes ahead.
 */
package util.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import app.trace.FrameTask;

public final class OnPreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener{
    public final AtomicReference<View> viewRef;
    public final FrameTask action, frontAction;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OnPreDrawOnceListener(View view, FrameTask action, FrameTask frontAction){
        this.viewRef = new AtomicReference<>(view);
        this.action = action;
        this.frontAction = frontAction;
    }

    @Override
    public boolean onPreDraw() {
        View view = viewRef.getAndSet(null);
        if(view == null) return true;

        view.getViewTreeObserver().removeOnPreDrawListener(this);
        handler.post(action);
        handler.postAtFrontOfQueue(frontAction);

        return true;
    }
}
