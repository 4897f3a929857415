package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height follows its measured width at the ratio b : c (width : height), as the
 * drama thumbnails set it (16 : 9 for horizontal dramas, 3 : 4 otherwise).
 */
public class AspectRatioImageView extends AppCompatImageView {
    public int b = 3;
    public int c = 4;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (b > 0 && c > 0 && width > 0) {
            setMeasuredDimension(width, width * c / b);
        }
    }
}
