/* Stand-in for view and number helpers of an ad SDK (not served): finds a view's root and hosting activity, its
 * visible rect on screen, and turns a number into a Double. */
package codec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

public final class Base64Decoder {
    public static final Converter converter = new Converter();

    private Base64Decoder() {}

    public static final class Converter {
        /** The number as a Double when its text parses as one, else null. */
        public Object toDoubleOrNull(Object value) {
            if (value == null) return null;
            try {
                return Double.valueOf(String.valueOf(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public static View rootViewOf(View view) {
        return view == null ? null : view.getRootView();
    }

    /** Unwraps context wrappers until an Activity is found; depth counts the wrappers passed. */
    public static Activity findActivity(Context context, int depth) {
        if (context instanceof Activity) return (Activity) context;
        if (context instanceof ContextWrapper && depth < 20) {
            return findActivity(((ContextWrapper) context).getBaseContext(), depth + 1);
        }
        return null;
    }

    /** The part of the view that shows on screen, in window coordinates. */
    public static Rect visibleRect(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) rect.setEmpty();
        return rect;
    }
}
