/*
 * Drives the Google UMP consent flow and caches its outcome. handleUmp picks one of three paths.
 * If a cached status says consent is settled, it releases the callback at once and refreshes in
 * the background. If lastShownTime was stamped less than ten minutes ago, it shows the form
 * straight away. Otherwise it calls requestUmp, which asks UMP for a consent information update
 * with a ten-second timeout. These paths share lastShownTime and the th_ump_config preferences
 * with the listener and runnable classes.
 */
package app.consent2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ads3.AdsUtils;
import app.core3.AppLogger;
import app.license2.BackgroundTask;
import umpstatus.ConsentStatusNames;

import java.util.Arrays;
import java.util.HashSet;

public abstract class UmpConsentHelper {
    public static Boolean cachedInEea;
    public static final AppLogger LOG = new AppLogger("AdsUmp");
    public static final HashSet EEA_COUNTRIES = new HashSet(Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK", "UK"));
    public static boolean debugMode = false;
    /**
     * Elapsed-realtime milliseconds, 0 until DisabledStatusRunnable mode 0 sets it.
     */
    public static long lastShownTime = 0;

    public static String describe(ConsentInformation consentInformation) {
        StringBuilder sb = new StringBuilder("canRequest: ");
        sb.append(consentInformation.canRequestAds());
        sb.append(", consentStatus: ");
        sb.append(consentInformation.getConsentStatus());
        sb.append("(");
        int consentStatus = consentInformation.getConsentStatus();
        // The same mapping as getConsentStatusCode, written inline: UMP 1 gives 2, 2 gives 3, 3
        // gives 4, and anything else gives 1.
        sb.append(ConsentStatusNames.nameOf(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2));
        sb.append("), isConsentFormAvailable: ");
        sb.append(consentInformation.isConsentFormAvailable());
        sb.append(", PrivacyOptionsRequirementStatus: ");
        sb.append(consentInformation.getPrivacyOptionsRequirementStatus().name());
        return sb.toString();
    }

    /**
     * Maps the UMP consent status (0 unknown, 1 not required, 2 required, 3 obtained) to the
     * internal code that ConsentStatusStore uses; e.g. UMP REQUIRED (2) gives 3 and UNKNOWN (0)
     * gives 1.
     */
    public static int getConsentStatusCode(Context context) {
        int consentStatus = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
        if (consentStatus == 1) {
            return 2;
        }
        if (consentStatus != 2) {
            return consentStatus != 3 ? 1 : 4;
        }
        return 3;
    }

    public static String getTcString(Context context) {
        // The IAB TCF string lives in the app's default preferences file, which is named after the
        // package; null is returned when the key is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("IABTCF_TCString", null);
    }

    public static void handleUmp(Activity activity, ConsentCallback consentCallback) {
        int lastConsentStatus = ConsentStatusStore.getLastConsentStatus(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("th_ump_config", 0);
        boolean useLastConsentStatus = false;
        if (sharedPreferences != null) {
            useLastConsentStatus = sharedPreferences.getBoolean("use_last_consent_status_enabled", false);
        }
        String str = "==> handleUmp, lastConsentStatus: " + ConsentStatusNames.nameOf(lastConsentStatus) + ", shouldUseLastConsentStatus: " + useLastConsentStatus;
        AppLogger appLogger = LOG;
        appLogger.debug(str);
        if (isConsentHandled(activity)) {
            appLogger.debug("Ump is already handled, call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            consentCallback.onNetworkReady();
            consentCallback.onComplete();
            // No follow-up runnables are passed, since the callback was already completed above.
            requestUmp(activity, null, null);
        } else if (lastShownTime > 0 && SystemClock.elapsedRealtime() - lastShownTime < 600000 && UserMessagingPlatform.getConsentInformation(activity).getConsentStatus() != 0) {
            appLogger.debug("Has cached ump, just show");
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(activity, consentCallback));
            // Signals onNetworkReady after 200 ms because this path makes no update request;
            // onComplete comes from the dismiss listener.
            new Handler(Looper.getMainLooper()).postDelayed(new CompletionRunnable(consentCallback, 1), 200L);
        } else {
            // The BackgroundTask goes to the success listener, and the mode 2 CompletionRunnable
            // goes to the failure listener and the timeout, so a failure or timeout still calls
            // both onNetworkReady and onComplete.
            requestUmp(activity, new BackgroundTask(1, consentCallback, activity), new CompletionRunnable(consentCallback, 2));
        }
    }

    public static boolean isConsentHandled(ContextWrapper contextWrapper) {
        boolean useLastConsentStatus;
        int lastConsentStatus = ConsentStatusStore.getLastConsentStatus(contextWrapper);
        SharedPreferences sharedPreferences = contextWrapper.getSharedPreferences("th_ump_config", 0);
        boolean handled = false;
        if (sharedPreferences != null) {
            useLastConsentStatus = sharedPreferences.getBoolean("use_last_consent_status_enabled", false);
        } else {
            useLastConsentStatus = false;
        }
        if (!useLastConsentStatus) {
            return false;
        }
        // Codes 2 and 4 are NotRequired and Obtained as ConsentStatusStore parses them; Required
        // or an unknown status keeps the flow running.
        if (lastConsentStatus == 2 || lastConsentStatus == 4) {
            handled = true;
        }
        return handled;
    }

    public static void requestUmp(Activity activity, Runnable runnable, Runnable runnable2) {
        ConsentDebugSettings consentDebugSettings;
        AppLogger appLogger = LOG;
        appLogger.debug("==> requestUmp");
        if (debugMode) {
            String hashedDeviceId = AdsUtils.getHashedDeviceId(activity);
            if (hashedDeviceId != null) {
                // Debug geography 1 is UMP's EEA setting, applied only to the hashed test device;
                // with no id, the request goes out without debug settings.
                consentDebugSettings = new ConsentDebugSettings.Builder(activity.getApplicationContext()).setDebugGeography(1).addTestDeviceHashedId(hashedDeviceId).build();
            } else {
                consentDebugSettings = null;
            }
            appLogger.debug("IsDebugGeographyEeaEnabled: YES, TestDeviceId: " + hashedDeviceId);
        } else {
            consentDebugSettings = null;
        }
        ConsentRequestParameters build = new ConsentRequestParameters.Builder().setConsentDebugSettings(consentDebugSettings).setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        appLogger.debug("RequestConsentInfoUpdate start, " + describe(consentInformation));
        Handler handler = new Handler(Looper.getMainLooper());
        // One guard is shared by the timeout task and both listeners.
        ReleaseGuard releaseGuard = new ReleaseGuard();
        // Timeout fallback if the consent info update does not answer in time
        handler.postDelayed(new BackgroundTask(2, releaseGuard, runnable2), 10000L);
        consentInformation.requestConsentInfoUpdate(activity, build, new ConsentInfoUpdateListener(handler, consentInformation, activity, releaseGuard, runnable), new ConsentInfoUpdateListener(handler, consentInformation, activity, releaseGuard, runnable2));
    }
}
