/*
 * Banner listener type for ad events; it adds no methods.
 */
package app.ads.banner2;

import io.bidmachine.AdListener;

public interface BannerAdEventListener extends AdListener {
}
