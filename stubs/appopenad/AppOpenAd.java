// Stand-in for the GMA app open ad (play-services-ads is not served); no ad is ever loaded into it.
package appopenad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.load.AdLoadCallback;
import app.ads.load.AdLoadError;
import app.ads.load.LoadError;
import app.dialog.contract.DialogContract;
import zj.k_2;

/** A loaded app open ad and what the ad server said about it. */
public class AppOpenAd {
    /** Which network served the ad. */
    public static class AdSourceInfo {
        public String sourceName;
        public String sourceId;
        public String sourceInstanceName;
        public String sourceInstanceId;

        public String getSourceName() {
            return sourceName;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceInstanceName() {
            return sourceInstanceName;
        }

        public String getSourceInstanceId() {
            return sourceInstanceId;
        }
    }

    /** The mediation adapter, the source that won and the response extras. */
    public static class ResponseInfo {
        public String adapterClassName;
        public AdSourceInfo loadedAdSourceInfo;
        public final Bundle extras = new Bundle();

        public String getAdapterClassName() {
            return adapterClassName;
        }

        public AdSourceInfo getLoadedAdSourceInfo() {
            return loadedAdSourceInfo;
        }

        public Bundle getExtras() {
            return extras;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ResponseInfo responseInfo;

    /** Every load answers no fill. */
    public static void load(k_2 request, AdLoadCallback callback) {
        MAIN.post(() -> callback.onAdFailedToLoad(new LoadError(AdLoadError.NO_FILL, "No fill.")));
    }

    public void setAdEventCallback(DialogContract callback) {
    }

    public void show(Activity activity) {
    }

    /** Null when the response carried no info. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
