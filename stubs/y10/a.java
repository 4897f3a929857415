/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): an ad error. */
package y10;

/** An ad error: code a, description b_4, and the error d that caused it, if any. */
public class a {
    public final int a;
    public final String b_4;
    public final a d;

    public a(int a, String b_4, a d) {
        this.a = a;
        this.b_4 = b_4;
        this.d = d;
    }
}
