package com.cytevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Backdrop of the home tab's top area: shows the cover of the current carousel drama, dimmed
 * and faded into the page background at its bottom edge.
 */
public class BlurMaskView extends AppCompatImageView {
    private final Paint maskPaint = new Paint();
    private String imageUrl;

    public BlurMaskView(Context context) {
        this(context, null);
    }

    public BlurMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the image at url; the same url again is ignored. */
    public void setImage(String url) {
        if (TextUtils.equals(url, imageUrl)) {
            return;
        }
        imageUrl = url;
        Glide.with(this).load(url).into(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPaint.setShader(new LinearGradient(0, 0, 0, h, 0x99000000, 0xFF000000, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
    }
}
