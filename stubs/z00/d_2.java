/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the click URL launchers. */
package z00;

import android.content.Context;

/** The click URL launchers, and the way a plain click opens its URL. */
public final class d_2 {
    public static final m00.a b = new m00.a();
    public static final m00.c_2 c = new m00.c_2();

    private d_2() {}

    public static void b(Context context, String url, y10.d_2 handler) {
        b.a(context, f10.o.L(url), handler);
    }
}
