/* Stand-in for Guava's ListenableFuture as a shaded SDK copy names it (that copy is not served; Guava's own interface is). */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingResult extends ListenableFuture<Object> {
}
