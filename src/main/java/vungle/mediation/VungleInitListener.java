/*
 * Bridges InitializationListener2 callbacks to an AdMob mediation InitializationCompleteCallback
 * and forwards success unchanged.
 */
package vungle.mediation;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class VungleInitListener implements InitializationListener2 {

  public final InitializationCompleteCallback callback;

  public VungleInitListener(InitializationCompleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onInitializeSuccess() {
    callback.onInitializationSucceeded();
  }

  @Override
  public void onInitializeFailed(AdError error) {
    // The mediation callback takes a String, so the AdError is passed in string form, the same
    // text logged here as a warning under the adapter tag.
    Log.w(VungleMediationAdapter.TAG, error.toString());
    callback.onInitializationFailed(error.toString());
  }
}
