/*
 * Paid-event listener set on banner views; its onPaidEvent ignores the AdValue it is given.
 */
package app.ads.adapter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class PaidEventListener implements OnPaidEventListener {
    @Override
    public void onPaidEvent(AdValue adValue) {

    }
}
