/* Stand-in for a BidMachine SDK log message (not served): names a viewability setting the reader does not support. */
package messages;

public final class ScopeMessage {
    public final Object value;
    /** 0: visibility scope, 1: overlap scope, 2: lifecycle state. */
    public final int kind;

    public ScopeMessage(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public String toString() {
        String what = kind == 0 ? "visibility scope" : kind == 1 ? "overlap scope" : "lifecycle state";
        return "Unsupported " + what + ": " + value;
    }
}
