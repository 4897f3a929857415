/* Stand-in for Guava's ImmediateFuture as a shaded SDK copy names it (that copy is not served): a future done from the start. */
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class ImmediateResult extends AbstractFuture<Object> implements PendingResult {
    /** The shared future that holds null. */
    public static final ImmediateResult empty = new ImmediateResult(null);

    public ImmediateResult(Object value) {
        set(value);
    }
}
