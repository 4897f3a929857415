package billing.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.Map;

import headers.HeadersScope;

/**
 * Small shared helpers: drawables from resources, long-array joining, query URLs and request
 * headers. Subclasses only inherit these helpers.
 */
public class IconLoader {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** The arrays joined in order, e.g. [1, 2] and [3] give [1, 2, 3]. */
    public static long[] concat(long[][] arrays) {
        int length = 0;
        for (long[] array : arrays) {
            length += array.length;
        }
        long[] result = new long[length];
        int offset = 0;
        for (long[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /** The URL with each parameter appended as an encoded query pair. */
    public static String buildUrl(String url, Map<String, String> queryParams) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Appends the given headers, if any, to the request's headers. */
    public static void applyHeaders(HeadersScope headers, Map<String, String> extra) {
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                headers.append(entry.getKey(), entry.getValue());
            }
        }
    }
}
