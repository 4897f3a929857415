/*
 * Static helper that passes a path to Outline.setConvexPath, which on older Android versions
 * rejects non-convex paths.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class OutlineConvexPathHelper
{
    public static void applyConvexPath (@NonNull final Outline outline,
                                        @NonNull final Path    path)
    {
        outline.setConvexPath(path);
    }
}
