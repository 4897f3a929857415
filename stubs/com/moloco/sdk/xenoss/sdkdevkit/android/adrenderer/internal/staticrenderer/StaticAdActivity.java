// Stands in for the Moloco SDK's static ad activity (Moloco SDK, not served): the renderer is not rebuilt, so showing an ad opens nothing and closes at once.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer;

import android.content.Context;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class StaticAdActivity {
    public static final Launcher h = new Launcher();

    private StaticAdActivity() {
    }

    public static final class Launcher {
        /** Shows the ad and returns once it is closed: here onClosed runs at once. */
        public Object a(Context context, Object options, Object callback, Function0<?> onShown, Object adData, Object config,
                Object recorder, Function0<?> onClosed, Continuation<?> continuation) {
            onClosed.invoke();
            return Unit.INSTANCE;
        }
    }
}
