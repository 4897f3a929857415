/*
 * Wraps a single target reference in a final field set once by the constructor.
 */
package allocator;

public final class TargetHolder {
    public final DramaGroupViewHolder target;

    public TargetHolder(DramaGroupViewHolder baseKeyPathTarget) {
        this.target = baseKeyPathTarget;
    }
}
