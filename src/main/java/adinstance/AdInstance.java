package adinstance;

import adcommon.ErrorResult;

/** One ad the app asked for, with its log tag, its state and the error it failed with. */
public class AdInstance {
    public final String tag;
    public final AdState state = new AdState();
    public volatile ErrorResult error;
    /** Told on the main thread when the ad expires. */
    public volatile Listener listener;

    public interface Listener {
        void onAdExpired(AdInstance ad);
    }

    public AdInstance(String tag) {
        this.tag = tag;
    }

    /** Settles the load as failed; an ad already settled keeps its outcome. */
    public void fail(ErrorResult error) {
        if (state.d(false)) {
            this.error = error;
        }
    }
}
