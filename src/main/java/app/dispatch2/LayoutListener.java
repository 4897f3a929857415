/*
 * Reacts to global layout passes by forwarding three untyped stored values to one of two static
 * handlers, with the casts chosen by mode.
 */
package app.dispatch2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.inmobi.ads.WatermarkData;
import com.inmobi.media.pi_2;

public final class LayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * Its type depends on mode: it is a pi_2 for mode 0 and an f1_2 otherwise. The second and
     * third fields follow the same rule.
     */
    public final Object first;
    public final int mode;
    public final Object second;
    public final Object third;

    public LayoutListener(Object first, Object second, Object third, int mode)
    {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onGlobalLayout()
    {
        // A global layout listener can fire on every layout pass of the tree, and each time it
        // repeats the same call with the same stored values.
        switch(mode)
        {
        default:
            com.applovin.impl.f1_2.h((com.applovin.impl.f1_2)first, (View)second, (FrameLayout)third);
            break;

        case 0: // '\0'
            pi_2.a((pi_2)first, (byte[])second, (WatermarkData)third);
            break;
        }
    }
}
