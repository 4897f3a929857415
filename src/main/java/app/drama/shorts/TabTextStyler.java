/*
 * Styles tab chips: selected text is white and bold, while unselected text uses the
 * white_opacity_70 color at normal weight.
 */
package app.drama.shorts;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.drama.adapter.DramaGroupAdapter;
import app.util.LocaleUtils;

import you.drama.shorts.R;

/**
 * Adapter that applies selected and unselected styles to its tab text views.
 */
public final class TabTextStyler extends DramaGroupAdapter {

    public TabTextStyler(Context context) {
        super(context);
    }

    @Override
    public final void applyChipStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(context.getColor(R.color.white));
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTextColor(context.getColor(R.color.white_opacity_70));
            textView.setTypeface(null, Typeface.NORMAL);
        }

        // Both states get a transparent background and the same padding, so a view switching state
        // changes only its text color and weight.
        textView.setBackground(context.getDrawable(R.drawable.transparent));

        // Clean padding for tabs
        int horizontalPadding = LocaleUtils.dpToPx(4.0f);
        int verticalPadding = LocaleUtils.dpToPx(8.0f);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

}
