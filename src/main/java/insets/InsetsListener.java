package insets;

import android.view.View;

/** Applies window insets to a view and gives back what is left of them. */
public interface InsetsListener {
    /** By default the insets go to {@link #onApplyWindowInsets}, the name some listeners implement. */
    default WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        return onApplyWindowInsets(view, insets);
    }

    /** By default nothing is consumed. */
    default WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        return insets;
    }
}
