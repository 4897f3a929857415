/*
 * Holds one shared sans-serif medium typeface, created once when the class is first loaded.
 */
package app.deeplink;

import android.graphics.Typeface;

public abstract class Typefaces {
    public static final Typeface MEDIUM_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);
}
