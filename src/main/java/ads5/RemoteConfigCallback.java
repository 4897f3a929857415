package ads5;

import app.consent.UmpConsentHandler;
import app.consent2.ConsentCallback;
import app.consent2.UmpConsentHelper;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import umpstatus.ConsentStatusNames;

/**
 * The consent step of AdController.handleUmp, run on the main thread once remote config is ready
 * (or at once when an earlier run already recorded the consent status). It hands the activity to
 * UMP, through the director's consent handler that holds the activity for the ads and starts their
 * loading once consent is done, and records the status UMP reports, so later calls need not wait for
 * remote config again.
 */
public final class RemoteConfigCallback implements Runnable {
    public final ThemedBaseActivity activity;
    public final ConsentCallback callback;
    public final int type;

    public RemoteConfigCallback(ThemedBaseActivity activity, ConsentCallback callback, int type) {
        this.activity = activity;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        AdController.umpStatus = ConsentStatusNames.nameOf(UmpConsentHelper.getConsentStatusCode(activity));
        AdController.logger.debug("handleUmp, consent status: " + AdController.umpStatus);
        UmpConsentHelper.handleUmp(activity, new UmpConsentHandler(callback, activity, true));
    }
}
