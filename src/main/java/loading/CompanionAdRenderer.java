package loading;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A load of one URI whose response is parsed into {@link #result}, with the source it was read from. */
public final class CompanionAdRenderer implements Loadable {
    public final long loadTaskId;
    public final Spec dataSpec;
    public final int type;
    public final Source dataSource = new Source();
    public volatile Object result;

    public CompanionAdRenderer(long loadTaskId, Uri uri, int type) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = new Spec(uri);
        this.type = type;
    }

    /** What is loaded. */
    public static final class Spec {
        public final Uri uri;

        public Spec(Uri uri) {
            this.uri = uri;
        }
    }

    /** Where the response came from: the URI last opened and its response headers. */
    public static final class Source {
        public Uri lastOpenedUri;
        public Map<String, List<String>> lastResponseHeaders = Collections.emptyMap();
    }
}
