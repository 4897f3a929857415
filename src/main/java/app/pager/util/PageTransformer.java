/*
 * A callback given one page view and its offset from the scrolled position, as computed by
 * MultiPageCallback's mode 0.
 */
package app.pager.util;

import android.view.View;

public interface PageTransformer {
    void transformPage(View page, float position);
}
