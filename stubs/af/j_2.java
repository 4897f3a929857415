// Stands in for a shrunk datatransport runnable (kind 2: the default scheduler's schedule step); not served in that form.
package af;

import vg.BackendContext;

public final class j_2 implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;

    public j_2(int kind, Object scheduler, Object context, Object callback, Object event) {
        this.kind = kind;
        this.a = scheduler;
        this.b = context;
        this.c = callback;
        this.d = event;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // No transport backend is registered in this build, so the event is refused as the
            // scheduler refuses an unknown backend.
            BackendContext context = (BackendContext) b;
            ((sg.g_2) c).a(new IllegalArgumentException(
                    "Transport backend '" + context.backendName + "' is not registered"));
            return;
        }
        throw new IllegalStateException("j_2 kind " + kind);
    }
}
