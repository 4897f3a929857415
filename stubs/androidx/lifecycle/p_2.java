// Stand-in for an obfuscated lifecycle state (no class of this name in lifecycle-runtime): the states of Lifecycle.State, in its order.
package androidx.lifecycle;

public enum p_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    /** Whether this state is the given one or later. */
    public boolean a(p_2 state) {
        return compareTo(state) >= 0;
    }
}
