/*
 * Reads back the consent status name cached in th_ump_config and turns it into an internal code:
 * Required gives 3, Obtained gives 4 and NotRequired gives 2. A missing, empty or unknown value
 * gives 1, so callers cannot tell these cases apart.
 */
package app.consent2;

import android.content.Context;
import android.text.TextUtils;

import prefs.PrefsStore;

public abstract class ConsentStatusStore {
    public static final PrefsStore consentPrefs = new PrefsStore("th_ump_config");

    public static int getLastConsentStatus(Context context) {
        String string = consentPrefs.getString(context, "last_consent_status", null);
        if (!TextUtils.isEmpty(string)) {
            switch (string) {
                case "Required":
                    return 3;
                case "Obtained":
                    return 4;
                case "NotRequired":
                    return 2;
                default:
                    break;
            }
        }
        return 1;
    }
}
