/*
 * Ends one UMP consent-info update. Whichever listener method the SDK calls cancels the handler's
 * queued work, logs the outcome, and then runs the caller's callback unless the shared guard shows
 * the timeout already fired. Only success refreshes the cached status; a failure leaves the
 * previously stored value in place.
 */
package app.consent2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import umpstatus.ConsentStatusNames;

/**
 * Answer to requestUmp's consent-info update. Both outcomes drop the pending timeout on the
 * handler; the callback runs only while the shared guard is not yet released by that timeout. On
 * success the latest status is cached under "last_consent_status" in "th_ump_config".
 */
public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Handler handler;
    public final ConsentInformation consentInformation;
    public final Activity activity;
    /**
     * Shared with the timeout path; this class only reads it and never sets it.
     */
    public final ReleaseGuard releaseGuard;
    public final Runnable callback;

    public ConsentInfoUpdateListener(Handler handler, ConsentInformation consentInformation, Activity activity,
                                     ReleaseGuard releaseGuard, Runnable callback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.releaseGuard = releaseGuard;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Clears every queued callback and message on this handler, not only the timeout.
        handler.removeCallbacksAndMessages(null);
        UmpConsentHelper.LOG.debug("RequestConsentInfoUpdate successfully, " + UmpConsentHelper.describe(consentInformation));
        // The status code comes from the helper reading the activity, not from consentInformation,
        // and is stored as its readable name.
        String statusName = ConsentStatusNames.nameOf(UmpConsentHelper.getConsentStatusCode(activity));
        UmpConsentHelper.LOG.debug("Cache last consent status in requestUmp: " + statusName);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("th_ump_config", 0);
        if (prefs != null) {
            prefs.edit().putString("last_consent_status", statusName).apply();
        }
        finish();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        handler.removeCallbacksAndMessages(null);
        UmpConsentHelper.LOG.error("RequestConsentInfoUpdate failed, errorCode: " + formError.getErrorCode()
                + ", errorMsg: " + formError.getMessage(), null);
        finish();
    }

    private void finish() {
        // A released guard means the timeout got there first, so the callback is skipped. A null
        // callback is allowed and does nothing.
        if (releaseGuard.released) {
            UmpConsentHelper.LOG.debug("Already timeout, don't call the callback");
            return;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
