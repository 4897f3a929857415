// Stand-in for Moloco's pre-draw listener (the Moloco SDK is not served): it runs its action before each draw.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import android.view.ViewTreeObserver;

public class b1_2 implements ViewTreeObserver.OnPreDrawListener {
    public final Runnable action;

    public b1_2(Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        if (action != null) {
            action.run();
        }
        return true;
    }
}
