package app.ads.gam;

/** A loaded ad unit a preloader hands out. */
public interface AdUnit {
}
