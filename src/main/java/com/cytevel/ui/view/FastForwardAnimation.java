package com.cytevel.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "2X" badge shown while a long press plays fast. Once posted, animationRunnable steps the
 * arrows after it every 300 ms until it is removed from handler.
 */
public final class FastForwardAnimation extends AppCompatTextView {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int step;
    public final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % 3;
            setText(step == 0 ? "2X >" : step == 1 ? "2X >>" : "2X >>>");
            handler.postDelayed(this, 300L);
        }
    };

    public FastForwardAnimation(Context context) {
        this(context, null);
    }

    public FastForwardAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("2X >");
    }
}
