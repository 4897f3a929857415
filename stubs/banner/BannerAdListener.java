// Stands in for the GMA next-gen SDK's banner ad event callback (not served).
package banner;

import mobileads.AdError2;

public interface BannerAdListener {
    void onAdFailed(AdError2 adError);

    void onAdClicked();

    void onAdImpression();
}
