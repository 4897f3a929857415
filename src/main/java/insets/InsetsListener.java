package insets;

import android.view.View;

/** Applies window insets to a view and gives back what is left of them. */
public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
