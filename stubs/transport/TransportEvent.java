/* Stand-in for Google datatransport's Event as an SDK's copy names it (that copy is not served). */
package transport;

/** Also the shaded Event the router sends, with the same payload and priority. */
public final class TransportEvent extends sg.a_2 {
    public final Object payload;
    public final EventPriority priority;
    public final ProductInfo productInfo;

    public TransportEvent(Object payload, EventPriority priority, ProductInfo productInfo) {
        super(payload, priority == null ? null : com.google.android.datatransport.Priority.valueOf(priority.name()), null);
        this.payload = payload;
        this.priority = priority;
        this.productInfo = productInfo;
    }
}
