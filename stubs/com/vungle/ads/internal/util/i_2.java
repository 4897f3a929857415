// Stand-in for an obfuscated image loader of the Vungle SDK build (not served): hands a loaded image to its listener.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

public final class i_2 {
    private i_2() {
    }

    public static void a(j_2 listener, Bitmap bitmap, int requestId) {
        listener.bitmap = bitmap;
    }
}
