package insets;

import android.view.View;
import android.view.WindowInsets;

/** Applies and dispatches window insets to a view, giving back what is left of them. */
public final class ViewInsets {
    private ViewInsets() {
    }

    public static WindowInsetsWrapper onApply(View view, WindowInsetsWrapper insets) {
        WindowInsets result = view.onApplyWindowInsets(insets.impl);
        return result.equals(insets.impl) ? insets : new WindowInsetsWrapper(result);
    }

    public static WindowInsetsWrapper dispatchApply(View view, WindowInsetsWrapper insets) {
        WindowInsets result = view.dispatchApplyWindowInsets(insets.impl);
        return result.equals(insets.impl) ? insets : new WindowInsetsWrapper(result);
    }
}
