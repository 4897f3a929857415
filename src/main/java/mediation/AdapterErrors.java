package mediation;

import com.google.android.gms.ads.AdError;

/**
 * Errors a mediation adapter reports, in its own domain.
 */
public final class AdapterErrors {
    private AdapterErrors() {
    }

    public static AdError create(int code, String message) {
        return new AdError(code, message, "com.google.ads.mediation.mintegral");
    }
}
