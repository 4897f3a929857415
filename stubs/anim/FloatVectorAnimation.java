// Stands in for Compose animation-core's vectorized float animation (not on the classpath): each component follows a critically damped spring towards its target.
package anim;

public final class FloatVectorAnimation implements FiniteVectorAnimation {
    private static final long MAX_NANOS = 10_000_000_000L;
    private static final long STEP_NANOS = 1_000_000L;

    private final DimensionAnimations anims;

    public FloatVectorAnimation(DimensionAnimations anims) {
        this.anims = anims;
    }

    /** x(t) = target + (d + c t) e^(-wt), with d the start offset, c = v0 + w d and w = sqrt(stiffness). */
    private static double position(double w, double start, double target, double velocity, double seconds) {
        double d = start - target;
        double c = velocity + w * d;
        return target + (d + c * seconds) * Math.exp(-w * seconds);
    }

    private static double speed(double w, double start, double target, double velocity, double seconds) {
        double d = start - target;
        double c = velocity + w * d;
        return (c - w * (d + c * seconds)) * Math.exp(-w * seconds);
    }

    @Override
    public AnimVector valueAt(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector out = new AnimVector(initialValue.getSize());
        double seconds = playTimeNanos / 1e9;
        for (int i = 0; i < out.getSize(); i++) {
            // This spring takes no damping ratio and is always critically damped, unlike Compose's
            // spring spec, which applies its own damping ratio.
            double w = Math.sqrt(anims.stiffness(i));
            out.set(i, (float) position(w, initialValue.get(i), targetValue.get(i), initialVelocity.get(i), seconds));
        }
        return out;
    }

    @Override
    public AnimVector velocityAt(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector out = new AnimVector(initialValue.getSize());
        double seconds = playTimeNanos / 1e9;
        for (int i = 0; i < out.getSize(); i++) {
            double w = Math.sqrt(anims.stiffness(i));
            out.set(i, (float) speed(w, initialValue.get(i), targetValue.get(i), initialVelocity.get(i), seconds));
        }
        return out;
    }

    /** The longest time any component needs to come within its threshold of the target. */
    @Override
    public long durationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        long longest = 0L;
        for (int i = 0; i < initialValue.getSize(); i++) {
            double w = Math.sqrt(anims.stiffness(i));
            double threshold = anims.threshold(i);
            long t = 0L;
            // The duration is found by stepping from zero in 1 ms steps up to a 10 s cap, while
            // Compose estimates it from the spring's formula.
            while (t < MAX_NANOS && Math.abs(position(w, initialValue.get(i), targetValue.get(i), initialVelocity.get(i), t / 1e9)
                    - targetValue.get(i)) > threshold) {
                t += STEP_NANOS;
            }
            longest = Math.max(longest, t);
        }
        return longest;
    }

    @Override
    public AnimVector endVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return velocityAt(durationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    @Override
    public boolean isInfinite() {
        return false;
    }
}
