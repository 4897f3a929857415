package app.dispatch4;

/**
 * The drama SDK's user session. Its state lives in PrefsUtils and SdkManager; reset() refreshes
 * the session once a day (DramaRepository.refreshIfExpired), which is what lets the play-address
 * requests that follow a stale cache or a cached init go through.
 */
public final class AdmobMediationAdapter {
    private static volatile AdmobMediationAdapter instance;

    public static AdmobMediationAdapter getInstance() {
        if (instance == null) {
            synchronized (AdmobMediationAdapter.class) {
                if (instance == null) {
                    instance = new AdmobMediationAdapter();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        DramaRepository.refreshIfExpired();
    }
}
