/*
 * Rewarded presenter that shows an ad in an activity with a progress popup.
 */
package ads3;

import android.app.Activity;

import ads4.ProgressDialogHelper;

/**
 * A video ad presenter
 */
public interface RewardedAdPresenter extends AdPresenter {

    void showAd(Activity activity, ProgressDialogHelper progressPopup);
}
