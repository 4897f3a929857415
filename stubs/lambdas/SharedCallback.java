// Stands in for BidMachine's shared ad callback (the BidMachine SDK is not served).
package lambdas;

public final class SharedCallback {
    public final Object owner;
    public final int kind;

    public SharedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
