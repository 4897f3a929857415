// Stand-in for Vungle's Android platform (Vungle SDK, not served): keeps the app set id it is given.
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public class c_2 {
    public String appSetId;

    public static void a(c_2 platform, AppSetIdInfo info) {
        if (info != null) {
            platform.appSetId = info.getId();
        }
    }
}
