package vungle.mediation;

import com.google.android.gms.ads.AdError;

/**
 * An interface for listening for initialization callbacks.
 */
public interface InitializationListener2 {

    /**
     * Called when initialization has succeeded.
     */
    void onInitializeSuccess();
    /**
     * Called when initialization has failed.
     *
     * @param adError error describing the failure.
     */
    void onInitializeFailed(AdError adError);
}
