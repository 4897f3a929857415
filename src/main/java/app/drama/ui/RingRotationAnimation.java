/*
 * Per-frame transformation for the ring. Outside finishing mode it grows arc end and start from
 * the values captured at the last repeat, using the drawable's front and back interpolators. It
 * also adds 0.25 to the state rotation over a cycle and sets the drawable rotation from
 * rotationCycle. In finishing mode it recomputes arcStart and rotation through a helper from the
 * captured values and the elapsed fraction.
 */
package app.drama.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RingRotationAnimation extends Animation {
    public final CircularProgressDrawable ring;
    public final CircularProgressState state;

    public RingRotationAnimation(CircularProgressDrawable drawable, CircularProgressState state) {
        super();
        this.ring = drawable;
        this.state = state;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        CircularProgressDrawable circularProgressDrawable = this.ring;
        boolean finishing = circularProgressDrawable.finishing;
        CircularProgressState circularProgressState = this.state;
        if (finishing) {
            // One plus the floor of initialRotation / 0.8; for example, initialRotation 1.0 gives
            // floor(1.25) + 1 = 2.
            float targetRotation = (float) (Math.floor(circularProgressState.initialRotation / 0.8f) + 1.0d);
            float startArc = circularProgressState.initialArcStart;
            circularProgressState.arcStart = com.mbridge.msdk.config.component.common.express.node.k_2.e(circularProgressState.initialArcEnd, startArc, interpolatedTime, startArc);
            circularProgressState.invalidateOwner();
            float startRotation = circularProgressState.initialRotation;
            circularProgressState.rotation = com.mbridge.msdk.config.component.common.express.node.k_2.e(targetRotation, startRotation, interpolatedTime, startRotation);
            circularProgressState.invalidateOwner();
            return;
        }
        // The stroke width divided by ringDiameter times 2π, passed through toRadians, is
        // subtracted from the end's 0.8 growth. For example, stroke 5 and diameter 100 give about
        // 0.00796, then about 0.000139.
        float radians = (float) Math.toRadians(circularProgressState.strokeWidth / (circularProgressState.ringDiameter * 6.283185307179586d));
        float initialArcEnd = circularProgressState.initialArcEnd;
        float initialArcStart = circularProgressState.initialArcStart;
        float initialRotation = circularProgressState.initialRotation;
        float interpolation = CircularProgressDrawable.frontInterpolator.getInterpolation(interpolatedTime);
        float arcEnd = (interpolation * (0.8f - radians)) + initialArcEnd;
        float arcStart = (CircularProgressDrawable.backInterpolator.getInterpolation(interpolatedTime) * 0.8f) + initialArcStart;
        // If the arc spans 1.0 or more, the end is pinned to start + 0.5.
        circularProgressState.arcEnd = Math.abs(arcEnd - arcStart) >= 1.0f ? arcStart + 0.5f : arcEnd;
        circularProgressState.invalidateOwner();
        circularProgressState.arcStart = arcStart;
        circularProgressState.invalidateOwner();
        circularProgressState.rotation = (0.25f * interpolatedTime) + initialRotation;
        circularProgressState.invalidateOwner();
        // Each cycle starts at rotationCycle / 5 of 720 and adds up to 144 degrees, so cycles 0 to
        // 4 start at 0, 144, 288, 432 and 576.
        circularProgressDrawable.rotation = ((circularProgressDrawable.rotationCycle / 5.0f) * 720.0f) + (interpolatedTime * 144.0f);
        circularProgressDrawable.invalidateSelf();
        // Stops the drawable once its host reports no parent.
        if (circularProgressDrawable.host.getParent() == null) {
            circularProgressDrawable.stop();
        }
    }
}
