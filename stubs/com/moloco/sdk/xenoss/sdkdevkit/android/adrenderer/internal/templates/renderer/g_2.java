// Stands in for the Moloco template renderer's web view (Moloco SDK, not served): d holds its state flows.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import android.content.Context;
import android.webkit.WebView;

public class g_2 extends WebView {
    public State d;

    public g_2(Context context) {
        super(context);
    }

    public static final class State {
        public final a30.g_2 g;
        public final a30.g_2 k;

        public State(a30.g_2 g, a30.g_2 k) {
            this.g = g;
            this.k = k;
        }
    }
}
