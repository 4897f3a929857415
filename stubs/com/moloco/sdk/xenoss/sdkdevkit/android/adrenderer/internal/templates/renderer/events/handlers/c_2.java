// Stands in for a Moloco template renderer event source (Moloco SDK, not served): c is where its events are emitted.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

public final class c_2 {
    public final z20.m_2 c;

    public c_2(z20.m_2 events) {
        this.c = events;
    }
}
