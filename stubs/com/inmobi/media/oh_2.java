// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import kotlin.jvm.functions.Function1;

public final class oh_2 {
    public static void a(Function1 callback, nh_2 value) {
    }
}
