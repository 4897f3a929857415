/*
 * Static helpers with no instances: setInsetsListener hands the view and listener straight to
 * ViewCompat's window insets listener registration.
 */
package app.viewtree;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Window insets listeners on views. */
public final class ViewInsetsCompat {
    private ViewInsetsCompat() {
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
