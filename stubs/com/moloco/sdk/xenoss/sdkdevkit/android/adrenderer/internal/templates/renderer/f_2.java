// Stand-in for the Moloco SDK's MRAID web view (Moloco SDK, not served): the web view the MRAID bridge scripts run in; no Moloco ad fills here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import android.content.Context;
import android.webkit.WebView;

public class f_2 extends WebView {
    public f_2(Context context) {
        super(context);
    }
}
