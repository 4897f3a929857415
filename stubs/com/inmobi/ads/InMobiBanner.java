// Stand-in for InMobi's banner view (the InMobi SDK is not served): it never loads, so a response handed to it shows nothing.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class InMobiBanner extends RelativeLayout {
    public InMobiBanner(Context context) {
        super(context);
    }

    /** Loads from a bid response; with no ad network there is no fill. */
    public static void a(InMobiBanner banner, byte[] response) {
    }
}
