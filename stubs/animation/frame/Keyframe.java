// Stands in for an animation library's keyframe (lottie internals in this form, not served): a value span over progress.
package animation.frame;

public final class Keyframe {
    public final Object startValue;
    public final Object endValue;
    public final float startProgress;
    public final float endProgress;

    public Keyframe(Object startValue, Object endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }
}
