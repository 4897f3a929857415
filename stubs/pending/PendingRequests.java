// Stand-in for a Play services tasks internal (renamed): the pending task sources.
package pending;

import java.util.HashSet;

/** Task sources still waiting for a result; guarded by lock. */
public class PendingRequests {
    public final Object lock = new Object();
    public final HashSet<Object> sources = new HashSet<>();
}
