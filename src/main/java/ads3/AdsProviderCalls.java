package ads3;

import android.app.Activity;

import app.storage.InitCompleteTask;

/**
 * The calls of {@link AdsProvider} that its implementers declare with different nullness (MAX takes
 * a token it needs, AdMob an id it may lack); Java types leave that open to each.
 */
public interface AdsProviderCalls {

    void setUserData(String consentStatus, InitCompleteTask initCompleteTask);

    void setListener(AdsMainTask listener);

    /** Only AdMob starts anything with the activity. */
    default void initialize3(Activity activity) {
    }

    /** Only MAX has a mediation debugger. */
    default void showMediationDebugger(Activity activity) {
    }
}
