/* Stand-in for the MRAID ad renderer's session (BidMachine SDK, not served): it holds what its web view is built from and keeps the holder or the error its setup ends in. */
package app.ads2;

import android.content.Context;
import android.view.View;

import ad.mraid.MraidFeatures;
import app.result.ErrorResult;

public class PlayerSession {
    /** Told of each web view the session shows. */
    public interface Observer {
        void registerWebView(View webView);
    }

    public final Context context;
    public final Observer observer;
    public final Object customScripts;
    public final Object options;
    public final Object listener;
    public Object webViewHolder;
    public ErrorResult error;

    public PlayerSession(Context context, Observer observer, Object customScripts, Object options, Object listener) {
        this.context = context;
        this.observer = observer;
        this.customScripts = customScripts;
        this.options = options;
        this.listener = listener;
    }

    /** No MRAID feature is offered. */
    public MraidFeatures supportedFeatures() {
        return null;
    }

    public void onError(ErrorResult error) {
        this.error = error;
    }
}
