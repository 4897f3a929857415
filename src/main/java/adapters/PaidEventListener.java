package adapters;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Paid event listener for GAM ads.
 */
public final class PaidEventListener implements OnPaidEventListener {
    /**
     * Receives paid events but records nothing, so the ad values go unused.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
    }
}
