package appopenloader;

/** Listens for an app open ad load; adCache is where a loaded ad goes. */
public class AppOpenLoadListener {
    public final Object adCache;

    public AppOpenLoadListener(Object adCache) {
        this.adCache = adCache;
    }
}
