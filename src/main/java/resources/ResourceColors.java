/*
 * Resolves a color resource id to its color int through ContextCompat.
 */
package resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ResourceColors {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
