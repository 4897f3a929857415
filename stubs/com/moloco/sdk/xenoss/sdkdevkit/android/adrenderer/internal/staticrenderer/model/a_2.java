// Stands in for the Moloco SDK's click position of a static ad (Moloco SDK, not served): the view's place and size on screen and the touch point.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

public final class a_2 {
    public final int viewX;
    public final int viewY;
    public final int height;
    public final int width;
    public final int clickX;
    public final int clickY;

    public a_2(int viewX, int viewY, int height, int width, int clickX, int clickY) {
        this.viewX = viewX;
        this.viewY = viewY;
        this.height = height;
        this.width = width;
        this.clickX = clickX;
        this.clickY = clickY;
    }
}
