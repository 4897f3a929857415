// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.widget.ImageView;

import kotlin.Pair;

public final class Kj {
    public static void a(Nj owner, ImageView view, Pair image) {
    }
}
