package preloadhosts;

/**
 * Holds the ad provider a preload callback reports to.
 */
public class ProviderHolder {
    public final Object provider;

    public ProviderHolder(Object provider) {
        this.provider = provider;
    }
}
