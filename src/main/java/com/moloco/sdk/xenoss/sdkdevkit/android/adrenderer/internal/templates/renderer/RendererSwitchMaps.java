/*
 * Builds a static table, filled once when the class loads, that maps each EventHandlerType ordinal
 * to a case number for switches over that enum.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandlerType;

import app.dispatch4.p_2;

// Ordinal lookup table used by switches over EventHandlerType.
public abstract class RendererSwitchMaps {
    public static final int[] $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$templates$renderer$events$handlers$EventHandlerType;

    static {
        // The table is sized to the enum's constant count, and any slot never assigned stays 0.
        int[] map = new int[EventHandlerType.values().length];
        // Each assignment has its own try, so a NoSuchFieldError on one entry leaves the other
        // entry in place.
        try {
            p_2 entries = EventHandlerType.entries;
            // Ordinal 1 maps to case 1, and ordinal 0 maps to case 2.
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            p_2 entries = EventHandlerType.entries;
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$templates$renderer$events$handlers$EventHandlerType = map;
    }
}
