/*
 * Serves in two roles, depending on which method is called. As a dispatcher, invoke passes the
 * stored width and height to onSurfaceSizeChanged on the received object, casting it according to
 * type. As an insets listener, z uses width as the argument for reading insets and height as a
 * side mask, pads the view over its remembered original padding in the same way as
 * DeviceUtils.applyInsetsPadding, and returns the result of r for the applied amounts.
 */
package app.util;

import android.view.View;

import gh.q1_2;

import app.push.w_2;

import ow.f0_2;

import app.viewtree.f2_2;
import app.viewtree.i2_2;
import app.viewtree.v_2;

import y4.t0_2;

public final class ViewSizeDispatcher implements v_2, aj.m_2, b5.k_2, rw.g_2 {
    public final int type;
    public final int width;
    public final int height;

    /**
     * For the insets role, width carries the inset type argument and height the side mask.
     */
    public ViewSizeDispatcher(int width, int height, int type) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    @Override
    public void invoke(Object value) {
        int currentType = this.type;
        int currentHeight = this.height;
        int i = this.width;
        // Type 1 casts to q1_2, type 2 to t0_2 and every other value to f0_2; a value of the wrong
        // class throws ClassCastException.
        switch (currentType) {
            case 1:
                ((q1_2) value).onSurfaceSizeChanged(i, currentHeight);
                return;
            case 2:
                t0_2 videoListener = (t0_2) value;
                int i3 = w_2.u0;
                videoListener.onSurfaceSizeChanged(i, currentHeight);
                return;
            default:
                ((f0_2) value).onSurfaceSizeChanged(i, currentHeight);
                return;
        }
    }

    @Override
    public i2_2 z(View v, i2_2 originalInsets) {
        f2_2 compatInsets = originalInsets.a;
        m3.b_2 insetsValues = compatInsets.i(this.width);
        // Bits 1, 2, 4 and 8 of height choose left, top, right and bottom from fields a to d; for
        // example height 5 keeps left and right only.
        int typeMask = this.height;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if ((typeMask & 1) != 0) {
            left = insetsValues.a;
        }
        if ((typeMask & 2) != 0) {
            top = insetsValues.b;
        }
        if ((typeMask & 4) != 0) {
            right = insetsValues.c;
        }
        if ((typeMask & 8) != 0) {
            bottom = insetsValues.d;
        }
        // Remember the view's own padding once, so insets are added to it instead of accumulating
        if (v.getTag(-1423042669) == null) {
            int paddingLeft = v.getPaddingLeft();
            int paddingTop = v.getPaddingTop();
            int paddingRight = v.getPaddingRight();
            int paddingBottom = v.getPaddingBottom();
            v.setTag(-1423042669, new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom});
        }
        int[] originalPadding = (int[]) v.getTag(-1423042669);
        // With original padding 8 on each side and a chosen top value of 24, the top padding
        // becomes 32 on every call, never more.
        v.setPadding(originalPadding[0] + left, originalPadding[1] + top, originalPadding[2] + right, originalPadding[3] + bottom);
        return compatInsets.r(left, top, right, bottom);
    }
}
