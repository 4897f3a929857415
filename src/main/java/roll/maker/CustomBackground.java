package roll.maker;

import android.graphics.drawable.GradientDrawable;

import com.zenvovia.activities.ActivityStatus;

import np.dcc.protect.EntryPoint;

public class CustomBackground extends GradientDrawable {
    // Registers the native implementations of this class.
    static {
        EntryPoint.stub(16);
    }

    public CustomBackground() {
        // White is set on every construction, while the flag call below may return early and never
        // reach x.
        __________________(this, android.graphics.Color.WHITE);
        applyFlag(this, false);
    }

    public native CustomBackground z(int width, int height);

    public static native void __________________(Object o, int color);

    public static void applyFlag(Object o, boolean flag) {
        // Only a negative status skips x. The argument must be a CustomBackground, or the cast
        // throws ClassCastException.
        if (ActivityStatus.getStatus() < 0) return;
        ((CustomBackground) o).x(flag);
    }

    private native void x(boolean f);

    private native void y(int value);
}
