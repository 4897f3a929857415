package refs;

import java.lang.ref.Reference;

/**
 * A growable array of references.
 */
public final class ReferenceBuffer {
    public Reference<?>[] items;
    public int size;

    public ReferenceBuffer(Reference<?>[] items) {
        this.items = items;
    }
}
