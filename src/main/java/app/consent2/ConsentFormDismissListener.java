/*
 * Reacts when a consent form shown by loadAndShowConsentFormIfRequired is dismissed. It signals
 * the caller and, when no error came back, stores the current consent status name under
 * last_consent_status in the th_ump_config preferences. The constructor chosen fixes both the mode
 * and the type held in callback: a ConsentCallback for mode 0 or a CompletionRunnable for mode 1.
 * Mode 0 calls onComplete before caching, while mode 1 caches first and runs the runnable
 * afterwards. ConsentStatusStore later parses the cached string.
 */
package app.consent2;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.core3.AppLogger;
import umpstatus.ConsentStatusNames;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    /**
     * Typed as Object so one field can hold either kind; onConsentFormDismissed casts it according
     * to mode, so mode and type must stay paired as the constructors set them.
     */
    public final Object callback;
    public final int mode;

    public ConsentFormDismissListener(Activity activity, CompletionRunnable completionRunnable) {
        this.mode = 1;
        this.activity = activity;
        this.callback = completionRunnable;
    }

    public ConsentFormDismissListener(Activity activity, ConsentCallback consentCallback) {
        this.mode = 0;
        this.callback = consentCallback;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        switch (this.mode) {
            case 0:
                ConsentCallback consentCallback = (ConsentCallback) this.callback;
                AppLogger appLogger = UmpConsentHelper.LOG;
                SharedPreferences.Editor editor = null;
                // On a form error this mode logs, completes the flow and returns. The cached
                // status stays unchanged.
                if (formError != null) {
                    StringBuilder sb = new StringBuilder("Failed to loadAndShowConsentFormIfRequired, errorCode: ");
                    sb.append(formError.getErrorCode());
                    sb.append(", errorMsg: ");
                    sb.append(formError.getMessage());
                    appLogger.error(sb.toString(), null);
                    consentCallback.onComplete();
                    return;
                }
                // onComplete runs before the status is read and cached, so any read of
                // last_consent_status made synchronously inside onComplete still sees the earlier
                // value.
                consentCallback.onComplete();
                Activity activity = this.activity;
                // getConsentStatusCode first turns the UMP status into the internal code, e.g. UMP
                // OBTAINED (3) becomes 4, and that code's name is what gets stored.
                String consentStatus = ConsentStatusNames.nameOf(UmpConsentHelper.getConsentStatusCode(activity));
                appLogger.debug("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(consentStatus));
                // Mode 0 here is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("th_ump_config", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putString("last_consent_status", consentStatus);
                    editor.apply();
                    return;
                }
                return;
            // Reached for mode 1, the only other value the constructors set.
            default:
                CompletionRunnable completionRunnable = (CompletionRunnable) this.callback;
                AppLogger appLogger2 = UmpConsentHelper.LOG;
                SharedPreferences.Editor editor2 = null;
                // As in mode 0, an error here still reaches the runnable below. Only the caching
                // is skipped.
                if (formError != null) {
                    appLogger2.error("Failed to loadAndShowConsentFormIfRequired. Error: ".concat(formError.getErrorCode() + ": " + formError.getMessage()), null);
                } else {
                    appLogger2.debug("LoadAndShowConsentFormIfRequired successfully");
                    Activity activity2 = this.activity;
                    String consentStatus2 = ConsentStatusNames.nameOf(UmpConsentHelper.getConsentStatusCode(activity2));
                    appLogger2.debug("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(consentStatus2));
                    SharedPreferences sharedPreferences2 = activity2.getSharedPreferences("th_ump_config", 0);
                    if (sharedPreferences2 != null) {
                        editor2 = sharedPreferences2.edit();
                    }
                    if (editor2 != null) {
                        editor2.putString("last_consent_status", consentStatus2);
                        editor2.apply();
                    }
                }
                // Runs on both paths, after any caching, so the runnable already sees the updated
                // preference value.
                completionRunnable.run();
                return;
        }
    }
}
