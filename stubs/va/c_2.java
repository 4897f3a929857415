// Stands in for Lottie's logger as a shrunk build names it (not served in that form).
package va;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    /** warning */
    public static void b(String message) {
        Log.w("LOTTIE", message);
    }
}
