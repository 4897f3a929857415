/*
 * Plain holder for the views and settings of one list row: divider, icon, trailing icon, badge,
 * text container, and title and subtitle text views, with label text, title typeface, a subtitle
 * flag and maxLines starting at 2. Nothing here builds or binds the views.
 */
package app.drama.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemViews {
    public View dividerView;
    public LinearLayout textContainer;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView badgeView;
    public String labelText;
    public int maxLines = 2;
    public boolean showSubtitle;
    public Typeface titleTypeface;
    public ImageView iconView;
    public ImageView trailingIconView;
    public View rootView;

    public ListItemViews() {
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
    }
}
