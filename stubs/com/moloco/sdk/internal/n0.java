// Stands in for the Moloco SDK's SDK-event URL tracker (SDK not served): records the URLs it is given.
package com.moloco.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public class n0 {
    public final List<String> trackedUrls = new ArrayList<>();

    public void track(String url) {
        trackedUrls.add(url);
    }

    /** Tracks the URL, fired at the given time. */
    public void a(String url, long timestamp, Object extra) {
        track(url);
    }
}
