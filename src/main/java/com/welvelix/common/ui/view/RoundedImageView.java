/*
 * Image view that reads a corner dimension from its XML attributes and, when it is positive,
 * rebuilds its shape appearance model with it.
 */
package com.welvelix.common.ui.view;

import a.a_2;

import ae.d_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attrs.CommonStyleable;

import com.google.android.material.imageview.ShapeableImageView;

import pj.l_2;

public class RoundedImageView extends ShapeableImageView {
    public RoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, CommonStyleable.RoundedImageView, 0, 0);
            // Index 3 of the RoundedImageView styleable; a missing value gives 0, which leaves the
            // inherited shape unchanged.
            float shapeCorner = ta.getDimension(3, 0f);
            if (shapeCorner > 0) {
                l_2 builder = getShapeAppearanceModel().g();
                // One value from d_2.g(0) is shared by four builder fields, while the other four
                // each get a new pj.a_2 holding the corner size.
                a_2 zeroSize = d_2.g(0);
                builder.a = zeroSize;
                builder.b = zeroSize;
                builder.c = zeroSize;
                builder.d = zeroSize;
                builder.e = new pj.a_2(shapeCorner);
                builder.f = new pj.a_2(shapeCorner);
                builder.g = new pj.a_2(shapeCorner);
                builder.h = new pj.a_2(shapeCorner);
                setShapeAppearanceModel(builder.a());
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it throws.
            if (ta != null) {
                ta.recycle();
            }
        }
    }
}
