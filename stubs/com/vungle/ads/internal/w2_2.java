// Stand-in for an obfuscated ad controller of the Vungle SDK build (not served): no Vungle ad loads, so its scheduled steps have nothing to do.
package com.vungle.ads.internal;

import android.content.Context;
import kotlin.Lazy;

public class w2_2 {
    public static void a(w2_2 controller) {
    }

    public static void a(w2_2 controller, Context context, String placementId, Lazy<?> dependency) {
    }
}
