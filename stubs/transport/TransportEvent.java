/* Stand-in for Google datatransport's Event as an SDK's copy names it (that copy is not served). */
package transport;

public final class TransportEvent {
    public final Object payload;
    public final EventPriority priority;
    public final ProductInfo productInfo;

    public TransportEvent(Object payload, EventPriority priority, ProductInfo productInfo) {
        this.payload = payload;
        this.priority = priority;
        this.productInfo = productInfo;
    }
}
