/* Stand-in for Google datatransport's TransportFactory as the Firebase Messaging copy names it (that copy is not served). */
package transport;

public interface FcmFactory {
}
