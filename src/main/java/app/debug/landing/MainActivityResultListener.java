package app.debug.landing;

import com.welvelix.framework.ui.activity.BaseMainActivity;
import com.welvelix.framework.ui.presenter.BaseMainPresenter;

import common.BaseApplication;
import app.push3.PushNotifier;
import ui.dialog.PromptDialogFragment;
import result.ResultListener;

public final class MainActivityResultListener
   implements ResultListener {

   public final MainActivityDelegate owner;

   public MainActivityResultListener(MainActivityDelegate owner) {
      this.owner = owner;
   }

    public void showPushDialog() {
      BaseMainActivity activity = this.owner.activity;
      if(PushNotifier.getInstance(activity).loadLatestMessage() != null
              && activity.getApplication() instanceof BaseApplication) {
         new PromptDialogFragment().showSafely(activity, "PushMessageDialog");
      }
   }

   @Override
   public void onActivityResult(Object result) {
      BaseMainActivity activity = (BaseMainActivity)this.owner.settingsHelper.view;
      ((BaseMainPresenter)activity.presenterDelegate.getPresenter()).checkLicense(true);
   }
}
