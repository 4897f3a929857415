// Stands in for OkHttp's TaskRunner as an ad SDK's shaded copy names it (not served in that form).
package j40;

public final class d_2 {
    /** The shared instance. */
    public static final d_2 l = new d_2();
}
