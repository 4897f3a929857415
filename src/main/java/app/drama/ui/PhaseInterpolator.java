/*
 * Runs an accelerate-decelerate curve over half the input. Mode 0 holds 0 until input 0.5 and then
 * runs the curve, so 0.75 gives curve(0.5). Other modes run the curve over inputs 0 to 0.5 and
 * hold 1 after that.
 */
package app.drama.ui;

import android.view.animation.AccelerateDecelerateInterpolator;

public final class PhaseInterpolator extends AccelerateDecelerateInterpolator {
    public final int mode;

    public PhaseInterpolator(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0:
                return super.getInterpolation(Math.max(0.0f, (input - 0.5f) * 2.0f));
            default:
                return super.getInterpolation(Math.min(1.0f, input * 2.0f));
        }
    }
}
