/*
 * Packages a deferred action on one view so it can be posted as a Runnable. run calls one of two
 * static methods of the host with the captured view, chosen by kind: 0 versus anything else.
 */
package app.listeners;

import android.view.View;

import com.chartboost.sdk.impl.m_2;

public final class ViewActionRunnable implements Runnable {
    public final int kind;

    public final m_2 host;

    public final View view;

    public ViewActionRunnable(m_2 host, View view, int kind) {
        this.kind = kind;
        this.host = host;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                m_2.b(this.host, this.view);
                return;
            default:
                m_2.a(this.host, this.view);
                return;
        }
    }
}
