// Stands in for the Moloco video ad view (Moloco SDK, not served): a frame that shows the ad's laid-out content.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    public final Context h;
    public Object j;
    public Object watermark;

    public f_2(Context context) {
        super(context);
        this.h = context;
    }

    public void setAdView(View view) {
        removeAllViews();
        addView(view);
    }
}
