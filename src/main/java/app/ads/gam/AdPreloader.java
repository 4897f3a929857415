package app.ads.gam;

/**
 * Preloads one ad unit: the load callback stores what was loaded in adUnit before it releases the
 * waiting side, which finds adUnit still null when the load failed.
 */
public class AdPreloader {
    public volatile AdUnit adUnit;
}
