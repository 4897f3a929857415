// Stand-in for InMobi's native view handler (the InMobi SDK is not served): no native ad shows, so an event for a view has nothing to update.
package com.inmobi.media;

import android.view.View;

public final class Ro {
    public static void a(View view, Qo event) {
    }
}
