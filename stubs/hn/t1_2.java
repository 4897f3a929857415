// Stands in for Dagger's Preconditions as a shrunk build names them (not served in that form).
package hn;

public final class t1_2 {
    private t1_2() {
    }

    /** checkNotNullFromProvides */
    public static void g(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
