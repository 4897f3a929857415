/*
 * RelativeLayout that, in mode 1, rewrites each child's PercentLayoutParams width and height from
 * their fractions before delegating measurement to RelativeLayout. In any other mode it measures
 * as a plain RelativeLayout. resolvePercentSize turns a spec, a fraction and the available or
 * measured size into pixels. It returns null when no size applies, and the child's existing size
 * is then kept.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import layoutparams.PercentLayoutParams;

public final class AspectRatioLayout extends RelativeLayout {
    public final int mode;

    public AspectRatioLayout(Context context, int i) {
        super(context);
        this.mode = i;
    }

    @Override // android.widget.RelativeLayout, android.view.View
    public void onMeasure(int i, int i2) {
        switch (this.mode) {
            case 1:
                // Usable space is the spec size minus both paddings. For example, a width spec of
                // 500 with 10 padding on each side leaves 480.
                int size = View.MeasureSpec.getSize(i) - getPaddingLeft();
                int paddingRight = size - getPaddingRight();
                int size2 = View.MeasureSpec.getSize(i2) - getPaddingTop();
                int paddingBottom = size2 - getPaddingBottom();
                for (int i3 = 0; i3 < getChildCount(); i3++) {
                    View childAt = getChildAt(i3);
                    ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                    if (layoutParams instanceof PercentLayoutParams) {
                        PercentLayoutParams percentParams = (PercentLayoutParams) layoutParams;
                        float f = percentParams.widthFraction;
                        // Only fractions strictly between 0 and 1 are applied. A value of 0, a
                        // negative value, or 1 and above leaves the width untouched.
                        if (f > 0.0f && f < 1.0f) {
                            // Uses the child's measured width from an earlier pass, which is 0 if
                            // the child has not been measured yet.
                            Integer width = resolvePercentSize(percentParams.widthSpec, f, paddingRight, childAt.getMeasuredWidth());
                            if (width != null) {
                                percentParams.width = width.intValue();
                            }
                        }
                        float f2 = percentParams.heightFraction;
                        if (f2 > 0.0f && f2 < 1.0f) {
                            Integer height = resolvePercentSize(percentParams.heightSpec, f2, paddingBottom, childAt.getMeasuredHeight());
                            if (height != null) {
                                percentParams.height = height.intValue();
                            }
                        }
                    }
                }
                // Runs after the params are rewritten, so the new sizes count in this same measure
                // pass.
                super.onMeasure(i, i2);
                return;
            default:
                super.onMeasure(i, i2);
                return;
        }
    }

    // -1 takes the available size, -2 the measured size; the result is scaled by the fraction
    public static Integer resolvePercentSize(int i, float f, int i2, int i3) {
        // A positive spec is scaled directly, so 200 with 0.25 gives 50. -1 with 480 available and
        // 0.5 gives round(240.0) = 240. Any other non-positive spec, or -2 with a measured size of
        // 0, returns null.
        if (i <= 0) {
            if (i == -1) {
                i = i2;
            } else if (i != -2 || i3 == 0) {
                return null;
            } else {
                i = i3;
            }
        }
        // A spec of -1 with no available space resolves to 0 and returns null here.
        if (i != 0) {
            return Integer.valueOf(Math.round(((float) i) * f));
        }
        return null;
    }
}
