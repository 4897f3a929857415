/* Stand-in for the Firebase Messaging delivery-metrics message type (that internal model is not served). */
package delivery;

public enum DeliveryType {
    DATA_MESSAGE,
    DISPLAY_NOTIFICATION
}
