// Stands in for the Moloco SDK's billing-URL tracker (SDK not served): records the URLs it is given.
package com.moloco.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    public final List<String> trackedUrls = new ArrayList<>();

    public void track(String url) {
        trackedUrls.add(url);
    }
}
