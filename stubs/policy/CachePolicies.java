// Stands in for the bundled image loader's cache policy (coil internals in this form, not served).
package policy;

public enum CachePolicies {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false);

    public final boolean readEnabled;
    public final boolean writeEnabled;

    CachePolicies(boolean readEnabled, boolean writeEnabled) {
        this.readEnabled = readEnabled;
        this.writeEnabled = writeEnabled;
    }

    public static boolean isReadEnabled(Object policy) {
        return policy instanceof CachePolicies && ((CachePolicies) policy).readEnabled;
    }
}
