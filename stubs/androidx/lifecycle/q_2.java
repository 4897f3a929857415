// Stand-in for an obfuscated lifecycle handle (no class of this name in lifecycle-runtime): adds and removes observers on a Lifecycle.
package androidx.lifecycle;

public class q_2 {
    public final Lifecycle lifecycle;

    public q_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void a(LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    /** The lifecycle's current state. */
    public p_2 b() {
        return p_2.values()[lifecycle.getCurrentState().ordinal()];
    }

    public void c(LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }
}
