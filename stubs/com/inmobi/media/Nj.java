// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.view.View;

import com.inmobi.media.ads.network.inmobiJson.model.Image;

public final class Nj {
    public static void a(Nj owner, Image image, View view) {
    }
}
