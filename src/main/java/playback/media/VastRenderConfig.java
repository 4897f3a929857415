package playback.media;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import loading.CompanionAdRenderer;

/** What a load event reports: the URI asked for, the response headers and how long the load took. */
public final class VastRenderConfig {
    public final Uri uri;
    public final Map<String, List<String>> responseHeaders;
    public final long loadDurationMs;

    /** A load that is starting: only the URI is known. */
    public VastRenderConfig(CompanionAdRenderer.Spec dataSpec) {
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.emptyMap();
        this.loadDurationMs = 0;
    }

    public VastRenderConfig(Map<String, List<String>> responseHeaders, long loadDurationMs) {
        this.uri = null;
        this.responseHeaders = responseHeaders;
        this.loadDurationMs = loadDurationMs;
    }
}
