// Stands in for Okio's resource file system as an ad SDK's shaded copy names it (Okio is not served in that form).
package x40;

public class i_2 {
    /** The root path. */
    public static final w40.y_2 f = new w40.y_2(w40.h_2.of("/"));
}
