/*
 * Handles cycle boundaries of the ring animation. At start it resets the drawable's rotationCycle.
 * On each repeat it snapshots the arc and rotation as the next cycle's starting values, moves to
 * the next color, and either leaves finishing mode with a 1333 ms duration or steps rotationCycle.
 */
package app.drama.ui;

import android.view.animation.Animation;

public final class RingAnimationListener implements Animation.AnimationListener {
    public final CircularProgressDrawable ring;
    public final CircularProgressState state;

    public RingAnimationListener(CircularProgressDrawable drawable, CircularProgressState state) {
        this.ring = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        CircularProgressState circularProgressState = this.state;
        circularProgressState.initialArcStart = circularProgressState.arcStart;
        float arcEnd = circularProgressState.arcEnd;
        circularProgressState.initialArcEnd = arcEnd;
        circularProgressState.initialRotation = circularProgressState.rotation;
        int colorIndex = circularProgressState.colorIndex;
        int[] colors = circularProgressState.colors;
        circularProgressState.colorIndex = (colorIndex + 1) % colors.length;
        // arcStart jumps to the old end only after initialArcStart has captured the old start, so
        // the next cycle interpolates from the captured value.
        circularProgressState.arcStart = arcEnd;
        circularProgressState.invalidateOwner();
        CircularProgressDrawable circularProgressDrawable = this.ring;
        if (circularProgressDrawable.finishing) {
            circularProgressDrawable.finishing = false;
            animation.setDuration(1333L);
        } else {
            float rotationCycle = circularProgressDrawable.rotationCycle;
            // Cycles run 0, 1, 2, 3, 4 and back to 0; for example 4 becomes (4 + 1) % 5 = 0.
            circularProgressDrawable.rotationCycle = (rotationCycle + 1.0f) % 5.0f;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.ring.rotationCycle = 0.0f;
    }
}
