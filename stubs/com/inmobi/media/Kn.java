// Stand-in for InMobi's banner view handler (the InMobi SDK is not served): no banner shows, so an event for a view has nothing to update.
package com.inmobi.media;

import android.view.View;

public final class Kn {
    public static void a(View view, Jn event) {
    }
}
