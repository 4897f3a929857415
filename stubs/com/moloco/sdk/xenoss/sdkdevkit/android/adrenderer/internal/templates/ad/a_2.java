// Stand-in for Moloco's web-view ad (the Moloco SDK is not served): its template (b, c), its MRAID hub (d) and renderer (e).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class a_2 {
    /** The renderer: the scope its work runs in. */
    public static class Renderer {
        public final CoroutineScope e = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }

    public Object b;
    public Object c;
    public Object d;
    public Renderer e;
}
