// Stands in for the Moloco template renderer's web view (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import android.content.Context;
import android.webkit.WebView;

public class g_2 extends WebView {
    public g_2(Context context) {
        super(context);
    }
}
