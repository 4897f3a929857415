// Stands in for an ad SDK's MRAID banner listener (not served): what its controller reports.
package banner;

import java.util.Map;

public interface BannerListener {
    Object getAdView();

    void onPageFinished(String url);

    default void onCommand(String command, Map<String, ?> params) {
    }

    default void onOpenUrl(String url) {
    }
}
