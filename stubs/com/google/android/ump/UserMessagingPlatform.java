/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which is not served here.
 * There is no consent server: every consent-info update answers through the caller's failure
 * listener and no form is ever available, so the app takes its own "consent not obtained" path.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** No form can be loaded without the consent server: the listener hears of the failure. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(
                new FormError(FormError.ErrorCode.INTERNET_ERROR, "Consent server not reachable")));
    }
}
