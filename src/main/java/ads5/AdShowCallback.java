package ads5;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Hooks for a show flow: check canShow, then prepare, showAd and release.
 */
public interface AdShowCallback {
    boolean canShow(FragmentActivity fragmentActivity);
    void prepare(FragmentActivity activity);
    void release(FragmentActivity activity);
    void showAd(FragmentActivity fragmentActivity, int callId, Bundle args);
}
