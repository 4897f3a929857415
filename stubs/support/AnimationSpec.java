// Stands in for an animation spec of the bundled Compose animation internals (compose is not in this build).
package support;

public interface AnimationSpec {
}
