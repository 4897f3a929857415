/*
 * Immutable value holder that bundles a drawable with an enabled flag, a count and a label; the
 * constructor sets all four fields once.
 */
package ads.model;

import android.graphics.drawable.Drawable;

public final class IconInfo {
    public final Drawable drawable;
    public final boolean enabled;
    public final int count;
    public final String label;

    public IconInfo(Drawable drawable, boolean enabled, int count, String label) {
        this.drawable = drawable;
        this.enabled = enabled;
        this.count = count;
        this.label = label;
    }
}
