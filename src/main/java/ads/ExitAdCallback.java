package ads;

import ads5.AdCallback;

import com.cytevel.ui.activities.DramaPlayActivity;

/**
 * The exit interstitial of the player: once the ad is gone, the player finishes, this time
 * without asking for the ad again.
 */
public final class ExitAdCallback implements AdCallback {
    public final DramaPlayActivity activity;

    public ExitAdCallback(DramaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.finishing = true;
        activity.finish();
    }
}
