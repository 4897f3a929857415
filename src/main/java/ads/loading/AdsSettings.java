package ads.loading;

/** Process-wide ads settings: config is the ads remote config node, null until one is set. */
public final class AdsSettings {
    private static volatile AdsSettings instance;
    public volatile Object config;

    public static AdsSettings getInstance() {
        if (instance == null) {
            synchronized (AdsSettings.class) {
                if (instance == null) {
                    instance = new AdsSettings();
                }
            }
        }
        return instance;
    }
}
