/*
 * Fans every AdListener2 callback out to a list of child listeners, calling them in list order
 * with the same arguments. The list is held in a CopyOnWriteArrayList, so each loop walks a
 * snapshot, and a child added or removed during a callback does not change who is called for that
 * event. Subclasses reuse the same list for their own interfaces and cast each element, so every
 * child must implement whatever interface the subclass dispatches.
 */
package ads.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.ei_2;

import adtypes.ErrorResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import adcommon.Limits;

import tasks.PriorityRunnable;

public abstract class CompositeAdListener implements AdListener2 {

    /**
     * Copied once from the constructor's list, so later edits to that ArrayList are not seen here;
     * being public, it can still be changed directly, and each change copies the backing array.
     */
    public final CopyOnWriteArrayList listeners;

    public CompositeAdListener(final ArrayList adListeners) {
        super();
        this.listeners = new CopyOnWriteArrayList(adListeners);
    }

    @Override
    public final void onAdEvent(final ErrorResult adEvent) {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onAdEvent(adEvent);
    }

    @Override
    public final void onAdRendered(final View adView, final ViewGroup container) {
        Iterator iterator = (Iterator) this.listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onAdRendered(adView, container);
    }

    @Override
    public final void onClicked() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onClicked();
    }

    @Override
    public final void onShown() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onShown();
    }

    @Override
    public final void onAdDispatch(final Runnable runnable) {
        // reads the field so that Limits is initialised before use
        int limit = Limits.value;
        // Binds the handler to the calling thread's looper, or to the main looper when the calling
        // thread has none, such as a plain worker thread.
        Looper looper = Looper.myLooper();
        Handler host = new Handler(looper == null ? Looper.getMainLooper() : looper);
        // One wrapper is built for all children and given the child count, and that same instance
        // goes to every child; a null runnable yields no wrapper, and every child then receives
        // null.
        PriorityRunnable next = runnable != null ? new PriorityRunnable(listeners.size(), new ei_2(this, host, runnable, 23)) : null;
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onAdDispatch(next);
    }

    @Override
    public final void onAdAttached(final View adView) {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onAdAttached(adView);
    }

    @Override
    public final void onAdDetached(final View adView) {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((AdListener2) iterator.next()).onAdDetached(adView);
    }
}
