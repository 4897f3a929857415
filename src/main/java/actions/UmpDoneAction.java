package actions;

import androidx.lifecycle.Lifecycle;

import app.consent2.ConsentCallback;

import com.velvotra.director.BaseAppOpenLandingActivity;

/**
 * Consent handling of the landing screen is done: the app-open attempt that onResume held back
 * while isHandlingUmp was set is made now if the screen is already resumed, otherwise onResume
 * makes it.
 */
public final class UmpDoneAction implements ConsentCallback {
    public final BaseAppOpenLandingActivity activity;
    public final int type;

    public UmpDoneAction(BaseAppOpenLandingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(() -> {
            BaseAppOpenLandingActivity.LOG.debug("UMP handled");
            activity.isHandlingUmp = false;
            if (activity.isFinishing() || activity.hasTriedShowAd) {
                return;
            }
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                activity.showAppOpenAdOrNot();
            }
        });
    }
}
