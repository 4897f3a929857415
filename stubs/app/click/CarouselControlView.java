// Stand-in for a media player UI internal (renamed; the served media3-ui has other names): the control bar layout manager.
package app.click;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a control bar: a is the container, d the start view, e the end view, j and l the
 * extra controls; B is set while the bar is too small for all of them (minimal mode).
 */
public class CarouselControlView {
    public final View a;
    public View d;
    public View e;
    public View j;
    public View l;
    public boolean B;

    public CarouselControlView(View container) {
        this.a = container;
    }

    /** The view's width with its horizontal margins; 0 for none. */
    public static int c(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            width += ((ViewGroup.MarginLayoutParams) params).leftMargin + ((ViewGroup.MarginLayoutParams) params).rightMargin;
        }
        return width;
    }

    /** In minimal mode the extra controls are hidden, otherwise shown. */
    public void updateLayoutForSizeChange() {
        int visibility = B ? View.GONE : View.VISIBLE;
        if (j != null) {
            j.setVisibility(visibility);
        }
        if (l != null) {
            l.setVisibility(visibility);
        }
    }

    public void onLayoutWidthChanged() {
        a.requestLayout();
    }
}
