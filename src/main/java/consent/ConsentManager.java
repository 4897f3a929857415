package consent;

import android.content.Context;

import com.google.android.ump.UserMessagingPlatform;

/** Tracks the consent prompt: whether it was requested and whether it is done. */
public class ConsentManager {
    public volatile boolean requested;
    public volatile boolean completed;

    public void markRequested() {
        requested = true;
    }

    public void onCompleted() {
        completed = true;
    }

    /** Whether the user's consent lets ads be requested. */
    public static boolean hasConsent(Context context) {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }
}
