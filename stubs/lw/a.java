/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): the SDK logger. */
package lw;

import android.util.Log;

public final class a {
    private a() {}

    public static void a(Object message) {
        Log.d("BidMachine", String.valueOf(message));
    }

    public static void i(Throwable t) {
        Log.w("BidMachine", t);
    }
}
