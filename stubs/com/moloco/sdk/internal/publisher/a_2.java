// Stands in for an obfuscated show-callback interface of the Moloco SDK build (not served).
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.publisher.MolocoAd;

public interface a_2 {
    void o(MolocoAd molocoAd, String reason);

    void onAdClicked(MolocoAd molocoAd);

    void onAdHidden(MolocoAd molocoAd);
}
