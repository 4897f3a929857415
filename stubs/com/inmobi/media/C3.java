// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.media;

import android.view.ViewGroup;

public final class C3 {
    public static void a(C3 owner, ViewGroup container, Mo params) {
    }
}
