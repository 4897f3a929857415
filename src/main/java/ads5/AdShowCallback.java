package ads5;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import adsupport.InternalAdError;

/**
 * Hooks for a show flow: check canShow, then prepare, showAd and release.
 */
public interface AdShowCallback {
    boolean canShow(FragmentActivity fragmentActivity);
    void prepare(FragmentActivity activity);
    void release(FragmentActivity activity);
    void showAd(FragmentActivity fragmentActivity, int callId, Bundle args);

    /** Told when showing the ad failed; a flow with nothing to undo ignores it. */
    default void onShowFailed(InternalAdError error) {
    }
}
