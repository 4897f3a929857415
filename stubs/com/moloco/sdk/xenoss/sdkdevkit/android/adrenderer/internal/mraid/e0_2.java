// Stand-in for an obfuscated class of the Moloco SDK build (not served): the bounds update block of an ad view.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import app.runnables.PreloadHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The launched block that applies a preloaded view's new bounds; it completes without suspending. */
public class e0_2 implements Function2<Object, Object, Object> {
    public final PreloadHolder holder;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public e0_2(PreloadHolder holder, int left, int top, int right, int bottom, Object continuation) {
        this.holder = holder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        synchronized (holder.bounds) {
            holder.bounds.set(left, top, right, bottom);
        }
        return Unit.INSTANCE;
    }
}
