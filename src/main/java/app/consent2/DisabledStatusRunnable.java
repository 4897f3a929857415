/*
 * Reports the ump_disabled_status analytics event with consent details built from the checked
 * activity. Mode 0 also stamps UmpConsentHelper.lastShownTime with the elapsed realtime, which
 * handleUmp reads to reuse cached consent information for ten minutes. Other modes only report the
 * event.
 */
package app.consent2;

import android.os.SystemClock;

import ads5.AdController;
import ads5.ConsentCheck;
import app.analytics.EventTracker;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

public final class DisabledStatusRunnable implements Runnable {
    public final ConsentCheck consentCheck;
    public final int mode;

    public DisabledStatusRunnable(ConsentCheck consentCheck, int i) {
        this.mode = i;
        this.consentCheck = consentCheck;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The activity must be a ThemedBaseActivity, or the cast throws.
                EventTracker.getInstance().trackEvent("ump_disabled_status", AdController.buildConsentInfo((ThemedBaseActivity) this.consentCheck.activity));
                UmpConsentHelper.lastShownTime = SystemClock.elapsedRealtime();
                return;
            default:
                EventTracker.getInstance().trackEvent("ump_disabled_status", AdController.buildConsentInfo((ThemedBaseActivity) this.consentCheck.activity));
                return;
        }
    }
}
