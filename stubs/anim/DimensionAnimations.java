// Stands in for Compose animation-core's per-component animations (not on the classpath): the spring each component of a vector follows.
package anim;

public interface DimensionAnimations {
    /** The spring's stiffness for the component at index. */
    float stiffness(int index);

    /** How close to the target the component must come to count as settled. */
    float threshold(int index);
}
