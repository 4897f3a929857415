/* Stand-in for Guava's AsyncFunction as a shaded SDK copy names it (that copy is not served). */
package functions;

import futures.PendingResult;

public interface AsyncResultFunction {
    PendingResult apply(Object input) throws Exception;
}
