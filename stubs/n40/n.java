// Stands in for OkHttp's HTTP/2 connection listener as an ad SDK's shaded copy names it (not served in that form).
package n40;

public class n {
    /** The listener that refuses incoming streams. */
    public static final n a = new n();
}
