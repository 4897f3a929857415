// Stands in for BidMachine's network request error (BidMachine SDK, not served).
package j10;

public class a_2 {
    public final String a;

    public a_2(String message) {
        this.a = message;
    }
}
