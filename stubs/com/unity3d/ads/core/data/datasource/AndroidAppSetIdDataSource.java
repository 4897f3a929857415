// Stand-in for Unity Ads' app set id source (Unity Ads SDK, not served): hands the fetched id on to the waiting callback.
package com.unity3d.ads.core.data.datasource;

import com.google.android.gms.appset.AppSetIdInfo;

import kotlin.jvm.functions.Function1;

public final class AndroidAppSetIdDataSource {
    private AndroidAppSetIdDataSource() {
    }

    @SuppressWarnings("unchecked")
    public static void a(Object info, Object callback) {
        ((Function1<Object, Object>) callback).invoke(info instanceof AppSetIdInfo ? ((AppSetIdInfo) info).getId() : null);
    }
}
