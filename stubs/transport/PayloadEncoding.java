/* Stand-in for Google datatransport's Encoding as an SDK's copy names it (that copy is not served): the payload format's name. */
package transport;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
