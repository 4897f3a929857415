// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public final class ak {
    public static void a(Intent intent, Context context) {
    }
}
