/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the window insets a view tree shares, with the listener that keeps them. */
package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class InsetsHolder {
    public final InsetsListener insetsListener = new InsetsListener();
    /** How many views registered the listener; only the first installs it. */
    public int attachCount;
    public WindowInsetsCompat insets;

    /** Keeps the latest insets, also while they animate, and asks for them when a view attaches. */
    public final class InsetsListener extends WindowInsetsAnimationCompat.Callback
            implements OnApplyWindowInsetsListener, View.OnAttachStateChangeListener {
        public InsetsListener() {
            super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
            insets = windowInsets;
            return windowInsets;
        }

        @Override
        public WindowInsetsCompat onProgress(WindowInsetsCompat windowInsets, List<WindowInsetsAnimationCompat> animations) {
            insets = windowInsets;
            return windowInsets;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            view.requestApplyInsets();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    }
}
