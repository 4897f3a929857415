// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): called members only; no Vungle ad is ever shown here.
package com.vungle.ads.internal.ui;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class l_2 {
    /** The ad view takes no insets here; they pass on unchanged. */
    public static WindowInsetsCompat a(l_2 owner, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
