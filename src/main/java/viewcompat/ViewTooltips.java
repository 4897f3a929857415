package viewcompat;

import android.view.View;

public abstract class ViewTooltips {

    /** Shows the text as the view's tooltip on long press or hover. */
    public static void setTooltip(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
