package app.ranking;

import ads5.AdCallback;

import com.cytevel.ui.activities.DramaPlayActivity;

/**
 * The interstitial before a drama picked from the exit recommendations: once the ad is gone, the
 * player restarts with that drama.
 */
public final class ExtraParams implements AdCallback {
    public final DramaPlayActivity activity;
    public final String dramaId;
    public final String source;

    public ExtraParams(DramaPlayActivity activity, String dramaId, String source) {
        this.activity = activity;
        this.dramaId = dramaId;
        this.source = source;
    }

    @Override
    public void onDismissed() {
        activity.restartWith(dramaId, source);
    }
}
