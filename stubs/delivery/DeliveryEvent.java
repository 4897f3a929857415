/* Stand-in for the Firebase Messaging delivery-metrics event wrapper (that internal model is not served). */
package delivery;

public final class DeliveryEvent {
    public final DeliveryPayload payload;

    public DeliveryEvent(DeliveryPayload payload) {
        this.payload = payload;
    }
}
