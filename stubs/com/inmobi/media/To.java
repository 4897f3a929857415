// Stands in for an InMobi SDK internal (InMobi is not served): hands a window focus change to its view-state channel.
package com.inmobi.media;

import app.flow.ViewStateChannel;

public final class To {
    private To() {
    }

    public static void a(ViewStateChannel channel, boolean hasFocus) {
        channel.hasWindowFocus = hasFocus;
    }
}
