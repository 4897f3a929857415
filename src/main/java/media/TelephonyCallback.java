package media;

import android.telephony.TelephonyDisplayInfo;

/**
 * Reads whether a 4G connection is really 5G non-standalone from the display info, then updates
 * the tracker (kind 0): 10 for 5G NSA, 5 for plain 4G.
 */
public class TelephonyCallback extends android.telephony.TelephonyCallback
        implements android.telephony.TelephonyCallback.DisplayInfoListener {
    public final NetworkStateTracker tracker;
    public final int kind;

    public TelephonyCallback(NetworkStateTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean nsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        NetworkStateTracker.update(nsa ? 10 : 5, tracker);
    }
}
