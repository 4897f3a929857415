package app.ads.gam;

/**
 * An ad load that gives up when its time runs out.
 */
public abstract class AdLoaderBase {
    public abstract void onTimeout();
}
