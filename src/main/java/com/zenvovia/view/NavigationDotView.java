/*
 * Builds a horizontal row of indicator dots as ImageViews and highlights one of them. The dot
 * count and the spacing in dp come from XML attributes, defaulting to 10 and 11. The first dot
 * comes from the inflated layout, and the others are created in code and added to its child
 * layout. selectDot gives every dot one drawable and the chosen dot another, and setDotSize
 * resizes all of them.
 */
package com.zenvovia.view;

import app.util.LocaleUtils;

import app.core3.AppLogger;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NavigationDotView extends LinearLayout {

    public static final AppLogger logger = AppLogger.forClass(NavigationDotView.class);
    public final ImageView[] dots;

    public NavigationDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger.info("init");
        // Defaults apply when no attributes are given; styleable indexes 0 and 1 override the dot
        // count and the spacing.
        int nrDots = 10;
        int padding = 11;
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationDotView);
            nrDots = a.getInt(0, 10);
            padding = a.getInt(1, 11);
            a.recycle();
        }

        // The count must be at least 1, because dots[0] is always assigned below.
        dots = new ImageView[nrDots];

        View view = LayoutInflater.from(getContext()).inflate(2131559159, this);
        LinearLayout layout = view.findViewById(R.id.child_layout);

        // init first dot
        dots[0] = view.findViewById(R.id.nav_dot_select);

        // init remaining dots
        if (nrDots > 1) {
            for (int i = 1; i < nrDots; i++) {
                ImageView dot = new ImageView(this.getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // dp to px; a non-zero margin never rounds down to zero
                float paddingDp = padding;
                // Spacing is converted from dp to pixels by density; for example 11 dp at density
                // 2.0 gives round(22.0) = 22 px as each added dot's start margin.
                int margin = Math.round(getContext().getResources().getDisplayMetrics().density * paddingDp);
                if (margin == 0 && paddingDp != 0.0F) {
                    margin = 1;
                }
                params.setMarginStart(margin);
                params.gravity = Gravity.CENTER_VERTICAL;
                dot.setLayoutParams(params);
                layout.addView(dot);
                dots[i] = dot;
            }
        }
    }

    /**
     * pos must lie in 0 to the dot count minus 1; all dots are reset first, so exactly one keeps
     * the second drawable.
     */
    public final void selectDot(int pos) {
        for (ImageView dot : dots) {
            dot.setImageResource(2131232250);
        }
        dots[pos].setImageResource(2131232251);
    }

    public void setOnDotClickListener(DotClickListener dotClickListener) {
    }

    /**
     * Each dot's width and height become sizeDp converted to pixels by LocaleUtils.dpToPx; every
     * dot already has layout params, from inflation or from the constructor.
     */
    public void setDotSize(int sizeDp) {
        for (ImageView dot : dots) {
            ViewGroup.LayoutParams dotLayoutParams = dot.getLayoutParams();
            dotLayoutParams.width = LocaleUtils.dpToPx(sizeDp);
            dotLayoutParams.height = LocaleUtils.dpToPx(sizeDp);
            dot.setLayoutParams(dotLayoutParams);
        }
    }

    public interface DotClickListener {
    }
}
