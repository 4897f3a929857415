// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

import com.google.android.gms.appset.AppSetIdInfo;

public final class B1 {
    private B1() {
    }

    public static Object a(AppSetIdInfo info) {
        return info.getId();
    }
}
