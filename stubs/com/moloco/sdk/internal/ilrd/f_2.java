// Stands in for Moloco's impression-level revenue repository (Moloco SDK, not served): it keeps no session.
package com.moloco.sdk.internal.ilrd;

import androidx.lifecycle.LifecycleObserver;

import kotlinx.coroutines.CoroutineScope;

public class f_2 implements LifecycleObserver {
    public final Store n = new Store();
    public Object e;
    public volatile Session r;
    public Object i;
    public CoroutineScope b_4;

    /** Brings the session up to date; the stand-in has none. */
    public void c() {
    }

    public static class Store {
        /** Runs a step against the stored data; the stand-in stores nothing. */
        public void c(Object scope, c_2 step) {
        }
    }

    public static class Session {
        public Object d;

        public Object d() {
            return d;
        }

        public Data c() {
            return new Data();
        }
    }

    public static class Data {
        public Object a;
        public Object b_4;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
    }
}
