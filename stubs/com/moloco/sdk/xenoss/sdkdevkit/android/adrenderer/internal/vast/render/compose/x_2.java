// Stand-in for Moloco's VAST player container (the Moloco SDK is not served): a plain frame for the player views; b is the flow it follows.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import android.content.Context;
import android.widget.FrameLayout;

public class x_2 extends FrameLayout {
    public a30.g_2 b;

    public x_2(Context context) {
        super(context);
    }
}
