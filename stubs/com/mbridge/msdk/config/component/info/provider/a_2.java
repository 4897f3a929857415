// Stands in for a Mintegral SDK info provider (Mintegral SDK, not served): it keeps the last info it was given.
package com.mbridge.msdk.config.component.info.provider;

import java.util.Map;

public class a_2 {
    public volatile Map info;

    public static void a(a_2 provider, Map value) {
        provider.info = value;
    }
}
