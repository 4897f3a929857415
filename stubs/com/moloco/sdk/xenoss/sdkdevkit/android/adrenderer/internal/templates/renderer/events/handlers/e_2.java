// Stands in for a Moloco template renderer event (Moloco SDK, not served): the handler its parameter goes to.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

public final class e_2 {
    public final Handler a;

    public e_2(Handler handler) {
        this.a = handler;
    }

    public interface Handler {
        void a(String parameter);
    }
}
