/* Stand-in for a datatransport payload transformer of Firebase Messaging (not served); kind 9 is the delivery-metrics event. */
package transformers;

public final class PayloadTransformer {
    public final int kind;

    public PayloadTransformer(int kind) {
        this.kind = kind;
    }
}
