/*
 * Static helper that hands a path to Outline.setPath, which exists only from Android API 30.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class OutlinePathHelper
{
    public static void applyPath (@NonNull final Outline outline,
                                  @NonNull final Path    path)
    {
        outline.setPath(path);
    }
}
