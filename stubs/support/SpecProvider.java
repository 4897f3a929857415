// Stands in for a per-index animation spec source of the bundled Compose animation internals.
package support;

public interface SpecProvider {
    AnimationSpec get(int index);
}
