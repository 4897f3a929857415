/*
 * Fetches the device advertising id for MiscInfoActivity and shows it in the activity's
 * advertising id item. Mode 0 does the blocking lookup and then posts a mode 1 copy of itself to
 * the UI thread. Any other mode writes the stored id into the item.
 */
package app.debug.landing;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zenvovia.activities.MiscInfoActivity;

import java.io.IOException;

public final class AdvertisingIdTask implements Runnable {

    public final int mode;
    public final MiscInfoActivity activity;

    public AdvertisingIdTask(MiscInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Fetch the advertising id off the UI thread, then show it on the UI thread
                try {
                    activity.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                    // Reached only when the lookup succeeds. On IOException or either Play
                    // services exception the catch below swallows the error, no UI task is posted,
                    // and the item is left unchanged.
                    activity.runOnUiThread(new AdvertisingIdTask(activity, 1));
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                }
                break;
            default:
                // Runs in the task posted to the UI thread and reads the id that mode 0 stored on
                // the activity.
                activity.advertisingIdItem.setComment(activity.advertisingId);
                break;
        }
    }
}
