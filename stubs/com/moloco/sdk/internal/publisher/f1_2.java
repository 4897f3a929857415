// Stands in for Moloco's template full-screen ad (Moloco SDK, not served): its reward hook (b.u), its show listener (c) and its close and error callbacks.
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class f1_2 {
    /** The ad's hooks; u is run when the reward is earned. */
    public static final class Hooks {
        public Function0<Unit> u;
    }

    /** Told when the skip button is shown. */
    public interface ShowListener {
        void a();
    }

    public final Hooks b = new Hooks();
    public ShowListener c;
    /** The last renderer error reported, or null. */
    public c_2 error;
    public boolean closed;

    /** The ad was closed. */
    public void b() {
        closed = true;
    }

    /** The renderer failed. */
    public void c(c_2 internalError) {
        error = internalError;
    }
}
