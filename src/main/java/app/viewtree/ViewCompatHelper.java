package app.viewtree;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;

import java.util.WeakHashMap;

/** View helpers and the per-view tables the app keeps beside its views. */
public final class ViewCompatHelper {
    /** Property animators by view. */
    public static final WeakHashMap animatorMap = new WeakHashMap();
    /** Values kept by view. */
    public static final WeakHashMap viewMap = new WeakHashMap();
    /** Listeners registered by view. */
    public static final WeakHashMap registry = new WeakHashMap();

    private ViewCompatHelper() {
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void setInsetsAnimationCallback(View view, WindowInsetsAnimationCompat.Callback callback) {
        ViewCompat.setWindowInsetsAnimationCallback(view, callback);
    }

    /**
     * Whether a listener took the unhandled key event before the view tree saw it. From Android 9
     * the platform delivers unhandled key events itself, so nothing is taken here.
     */
    public static boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        return false;
    }
}
