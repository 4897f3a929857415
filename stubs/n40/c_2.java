// Stands in for OkHttp's HTTP/2 push observer as an ad SDK's shaded copy names it (not served in that form).
package n40;

public class c_2 {
    /** The observer that cancels every push. */
    public static final c_2 a = new c_2();
}
