// Stand-in for an obfuscated ad loader of the Vungle SDK build (not served): no Vungle ad loads, so its timeout step has nothing to do.
package com.vungle.ads.internal.load;

public class g_2 {
    public static void h(g_2 loader) {
    }
}
