// Stand-in for the Compose runtime's fixed object keys (runtime internals are not rebuilt).
package composition;

public final class Defaults {
    /** The object key of a group that keeps a parent reference. */
    public static final Object referenceKey = new Object();

    private Defaults() {
    }
}
