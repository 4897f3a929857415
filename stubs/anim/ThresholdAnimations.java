// Stands in for Compose animation-core's per-component animations (not on the classpath): one spring, settled per component at its own visibility threshold.
package anim;

public final class ThresholdAnimations implements DimensionAnimations {
    private final float stiffness;
    private final AnimVector thresholds;

    public ThresholdAnimations(float stiffness, AnimVector thresholds) {
        this.stiffness = stiffness;
        this.thresholds = thresholds;
    }

    @Override
    public float stiffness(int index) {
        return stiffness;
    }

    @Override
    public float threshold(int index) {
        return thresholds.get(index);
    }
}
