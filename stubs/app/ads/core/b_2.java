// Stands in for datatransport's default scheduler (its shrunk internal name is not in the served transport-runtime).
package app.ads.core;

import java.util.concurrent.Executor;

public class b_2 {
    public final Executor b;
    public final wg.d_2 c;
    public final x10.c_2 d;
    public final ch.d_2 e;
    public final dh.c_2 f;

    public b_2(Executor executor, wg.d_2 backendRegistry, x10.c_2 workScheduler, ch.d_2 eventStore, dh.c_2 guard) {
        this.b = executor;
        this.c = backendRegistry;
        this.d = workScheduler;
        this.e = eventStore;
        this.f = guard;
    }
}
