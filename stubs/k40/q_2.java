// Stands in for OkHttp's route planner as an ad SDK's shaded copy names it (not served in that form): there is no
// network stack here, so it has no route to plan and allows no retry.
package k40;

import java.io.IOException;
import java.util.ArrayDeque;

public class q_2 implements u_2 {
    public final j_2 k;
    public final ArrayDeque<t_2> p = new ArrayDeque<>();

    public q_2(j_2 call) {
        this.k = call;
    }

    /** plan: the deferred plan first, else a new route. */
    public t_2 b() throws IOException {
        t_2 next = p.pollFirst();
        if (next != null) {
            return next;
        }
        throw new IOException("No route: the ad network stack is not present");
    }

    /** Whether another attempt may be made after a failure. */
    public boolean a(Object failedConnection) {
        return false;
    }
}
