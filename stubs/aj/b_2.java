// Stands in for media3's Assertions as an ad SDK's shaded copy names it (not served in that form).
package aj;

public final class b_2 {
    private b_2() {
    }

    /** checkArgument */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
