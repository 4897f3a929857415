/*
 * Handles window insets by passing the stored View to ViewUtils.a for most modes, or a Ko to Ko.a
 * for mode 0.
 */
package app.dispatch2;

import android.view.View;
import android.view.WindowInsets;

import com.inmobi.media.Ko;

import net.pubnative.lite.sdk.utils.ViewUtils;

public final class WindowInsetsListener
    implements View.OnApplyWindowInsetsListener
{
    public final int mode;
    public final Object target;

    public WindowInsetsListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
    {
        // Whatever insets the chosen handler returns go back to the framework as the result for
        // this view, so these handlers decide what is passed on.
        switch(mode)
        {
        default:
            return ViewUtils.a((View)target, view, insets);

        case 0: // '\0'
            return Ko.a((Ko)target, view, insets);
        }
    }

}
