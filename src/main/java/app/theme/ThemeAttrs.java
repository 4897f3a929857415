/*
 * Resolves a theme attribute against the context's theme and returns the resource id it points to,
 * or defaultResId when the attribute is unresolved or has no resource id.
 */
package app.theme;

import android.content.Context;
import android.util.TypedValue;

import app.core3.AppLogger;

public abstract class ThemeAttrs {

    static {
        String decodeKey = AppLogger.decodeKey;

    }

    public static int resolveThemeAttr(int resId, Context context, int defaultResId) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(resId, typedValue, true) && typedValue.resourceId != 0 ? typedValue.resourceId : defaultResId;
    }

}
