// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.content.Context;

import com.inmobi.media.core.config.models.AdConfig;

public final class to_2 {
    public static void a(AdConfig.WebAssetCacheConfig config, to_2 cache, Context context) {
    }
}
