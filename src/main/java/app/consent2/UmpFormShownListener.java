/*
 * Handles the dismissal of a consent form shown again to the user. It logs whether showing failed
 * or succeeded. On both paths it then stores the current consent status name under
 * last_consent_status in th_ump_config, so the cache follows whatever status UMP now reports. No
 * caller is notified.
 */
package app.consent2;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.core3.AppLogger;
import umpstatus.ConsentStatusNames;

public final class UmpFormShownListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public UmpFormShownListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AppLogger appLogger = UmpConsentHelper.LOG;
        SharedPreferences.Editor editor = null;
        if (formError != null) {
            StringBuilder sb = new StringBuilder("Failed to show ump form, error: ");
            sb.append(formError.getMessage());
            sb.append(", code: ");
            sb.append(formError.getErrorCode());
            appLogger.error(sb.toString(), null);
        } else {
            appLogger.debug("Show ump form successfully");
        }
        // Unlike ConsentFormDismissListener, this caches the status even after a form error, in
        // which case the value is whatever UMP reported before the form.
        Activity activity = this.activity;
        String consentStatus = ConsentStatusNames.nameOf(UmpConsentHelper.getConsentStatusCode(activity));
        appLogger.debug("Cache last consent status in showUmpFormAgain:".concat(consentStatus));
        SharedPreferences sharedPreferences = activity.getSharedPreferences("th_ump_config", 0);
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putString("last_consent_status", consentStatus);
            editor.apply();
        }
    }
}
