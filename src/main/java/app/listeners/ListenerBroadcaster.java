/*
 * Fans each ViewListener event out to every listener in a list, in list order, so one object can
 * stand in for many. Being a ViewListener itself, a broadcaster can sit inside another, and
 * subclasses add event kinds by walking the same listeners field.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.c0_2;

import common.Startup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch3.DispatchRunnable2;

import adstate.AdError2;

public abstract class ListenerBroadcaster implements ViewListener {

    /**
     * Copy-on-write, so each loop walks a snapshot: a listener added or removed during a callback
     * neither breaks the loop nor is seen in that pass.
     */
    public final CopyOnWriteArrayList listeners;

    public ListenerBroadcaster(ArrayList arrayList) {
        // The given list is copied, so later changes to it do not reach this broadcaster; elements
        // are cast only at dispatch, so a non-listener element fails there with
        // ClassCastException.
        this.listeners = new CopyOnWriteArrayList(arrayList);
    }

    @Override
    public final void onViewAttached(View view, ViewGroup parent) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).onViewAttached(view, parent);
        }
    }

    @Override
    public final void onFailed(AdError2 error) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).onFailed(error);
        }
    }

    @Override
    public final void onClicked() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).onClicked();
        }
    }

    @Override
    public final void onShown() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).onShown();
        }
    }

    @Override
    public final void postTask(Runnable runnable) {
        int startupMarker = Startup.marker;
        // Uses the calling thread's looper, falling back to the main looper when this thread has
        // none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler handler = new Handler(looper);
        c0_2 countdown = null;
        if (runnable != null) {
            // One shared c0_2 object, built from the listener count and the wrapped runnable, goes
            // to every listener; with a null runnable each listener receives null instead.
            countdown = new c0_2(
                this.listeners.size(),
                new DispatchRunnable2(this, handler, runnable, 12));
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).postTask(countdown);
        }
    }

    @Override
    public final void onViewVisible(View view) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).onViewVisible(view);
        }
    }

    @Override
    public final void onViewHidden(View view) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ViewListener) iterator.next()).onViewHidden(view);
        }
    }
}
