// Stands in for the Moloco renderer's event handler kinds (Moloco SDK, not served); the renderer's switch map reads the first two.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

import app.dispatch4.p_2;

public enum EventHandlerType {
    a, b;

    public static final p_2 entries = new p_2(values());
}
