package nativead;

/** A loaded native ad waiting to be shown. */
public class LoadedNativeAd {
    public final Object ad;
    public final long loadedAt = System.currentTimeMillis();

    public LoadedNativeAd(Object ad) {
        this.ad = ad;
    }
}
