// Stands in for Compose animation-core's per-component animations (not on the classpath): one spring for every component.
package anim;

public final class UniformAnimations implements DimensionAnimations {
    private final float stiffness;

    public UniformAnimations(float stiffness) {
        this.stiffness = stiffness;
    }

    @Override
    public float stiffness(int index) {
        return stiffness;
    }

    @Override
    public float threshold(int index) {
        return 0.01f;
    }
}
