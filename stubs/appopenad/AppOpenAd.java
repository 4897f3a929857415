// Stand-in for the GMA app open ad (play-services-ads is not served); no ad is ever loaded into it.
package appopenad;

import android.os.Bundle;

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

    public ResponseInfo responseInfo;

    /** Null when the response carried no info. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
