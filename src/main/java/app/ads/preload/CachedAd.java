/*
 * Immutable pool entry holding an ad, its price (possibly null) and the elapsedRealtime time it
 * was stored.
 */
package app.ads.preload;

import adsdk.Ad;

public final class CachedAd {
    public final Ad ad;
    public final Double price;
    public final long timestamp;

    public CachedAd(Ad ad, Double price, long timestamp) {
        this.ad = ad;
        this.price = price;
        this.timestamp = timestamp;
    }
}
