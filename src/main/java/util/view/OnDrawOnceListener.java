/*
 * Works with DrawListenerRemover, because an OnDrawListener may not be removed from inside onDraw.
 * Removal is therefore deferred to a global layout callback, while the action is posted at the
 * front of the main looper's queue.
 */
package util.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import app.trace.FrameTask;

// Runs the action once, on the first draw of the view, then detaches itself on the next layout.
public final class OnDrawOnceListener implements ViewTreeObserver.OnDrawListener{
    public final AtomicReference<View> viewRef;
    public final FrameTask action;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OnDrawOnceListener(View view, FrameTask action){
        this.viewRef = new AtomicReference<>(view);
        this.action = action;
    }

    @Override
    public void onDraw() {
        // getAndSet(null) lets only the first onDraw through; any later draw before removal
        // returns at once, so the action is posted exactly once.
        View v = viewRef.getAndSet(null);
        if(v == null) return;
        ViewTreeObserver.OnGlobalLayoutListener l = new DrawListenerRemover(this, v);

        v.getViewTreeObserver().addOnGlobalLayoutListener(l);
        handler.postAtFrontOfQueue(action);
    }
}
