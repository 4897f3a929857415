package app.dispatch4;

/**
 * The drama SDK's user session. Its state lives in PrefsUtils and SdkManager; reset() refreshes
 * the session once a day (DramaRepository.refreshIfExpired), which is what lets the play-address
 * requests that follow a stale cache or a cached init go through.
 */
public final class AdmobMediationAdapter {
    private static volatile AdmobMediationAdapter instance;

    public final android.content.Context context;
    public final app.shared.SharedOptions options;
    public final Object helpers;
    public final int kind;

    public AdmobMediationAdapter() {
        this(null, null, null, 0);
    }

    /** A module's instance, built with its context, options and helpers. */
    public AdmobMediationAdapter(android.content.Context context, app.shared.SharedOptions options, Object helpers, int kind) {
        this.context = context;
        this.options = options;
        this.helpers = helpers;
        this.kind = kind;
    }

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
