/*
 * One-shot global layout listener that takes the given OnDrawOnceListener off the view's tree
 * observer and then removes itself, so both go after the next layout pass.
 */
package util.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnDrawOnceListener listener ;
    public final View view ;

    public DrawListenerRemover(OnDrawOnceListener listener, View view){
        this.listener = listener;
        this.view = view;
    }
    @Override
    public void onGlobalLayout() {
        OnDrawOnceListener listener = this.listener;
        View view = this.view;
        view.getViewTreeObserver().removeOnDrawListener(listener);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
