/*
 * Handles the activity result by re-running the license check through the main activity's
 * presenter with true, whatever the result holds. showPushDialog shows a PromptDialogFragment when
 * a latest push message exists and the application is a BaseApplication.
 */
package app.debug.landing;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenvovia.activities.MainActivity;

import common.BaseApplication;
import contract.MainContract;
import app.push3.PushNotifier;
import ui.dialog.PromptDialogFragment;

public final class MainActivityResultListener
   implements ActivityResultCallback<ActivityResult> {

   public final MainActivityDelegate owner;

   public MainActivityResultListener(MainActivityDelegate owner) {
      this.owner = owner;
   }

    public void showPushDialog() {
      MainActivity activity = this.owner.activity;
      // The push message is loaded first; the dialog needs both checks to pass.
      if(PushNotifier.getInstance(activity).loadLatestMessage() != null
              && activity.getApplication() instanceof BaseApplication) {
         new PromptDialogFragment().showDialog(activity, "PushMessageDialog");
      }
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      // The activity comes from settingsHelper.view, not owner.activity, and must be a
      // MainActivity for the cast.
      MainActivity activity = (MainActivity)this.owner.settingsHelper.view;
      ((MainContract)activity.presenterDelegate.getPresenter()).checkLicense(true);
   }
}
