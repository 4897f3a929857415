/*
 * A FrameLayout that holds an AdView2 and, when the layout itself is detached from its window,
 * removes that view from whatever ViewGroup currently contains it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdView2;

// Removes the wrapped ad view from its parent once this layout leaves the window.
public final class DetachingFrameLayout extends FrameLayout {
    public final AdView2 view;

    public DetachingFrameLayout(Context context, AdView2 adView2View) {
        super(context);
        this.view = adView2View;
    }

    @Override
    public final void onDetachedFromWindow() {
        // The layout's own detach handling runs first, and only then is the view removed.
        super.onDetachedFromWindow();
        View adView = this.view;
        ViewParent parent = adView.getParent();
        ViewGroup group;
        // A null parent, or a parent that is not a ViewGroup, leaves the view where it is.
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }

        if (group != null) {
            group.removeView(adView);
        }

    }
}
