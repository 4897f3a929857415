// Stands in for a float spring spec of the bundled Compose animation internals (compose is not in this build).
package support;

public final class FloatSpec implements AnimationSpec {
    public final float stiffness;
    public final float visibilityThreshold;

    public FloatSpec(float stiffness, float visibilityThreshold) {
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}
