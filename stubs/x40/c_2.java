// Stands in for Okio's path separators as an ad SDK's shaded copy names them (Okio is not served in that form).
package x40;

public final class c_2 {
    public static final w40.h_2 a = w40.h_2.of("/");
    public static final w40.h_2 b_4 = w40.h_2.of("\\");

    private c_2() {
    }
}
