// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;

public final class W1 {
    public static void a(W1 owner, RelativeLayout layout) {
    }

    public static void a(W1 owner, AdMetaInfo info) {
    }

    public static void b(W1 owner, AdMetaInfo info) {
    }
}
