// Stands in for OkHttp's call as an ad SDK's shaded copy names it (not served in that form).
package k40;

public class j_2 {
    /** canceled */
    public volatile boolean q;
}
