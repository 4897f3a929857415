// Stands in for Google Analytics measurement's network checker (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class zzhb {
    private final Context context;

    public zzhb(Context context) {
        this.context = context;
    }

    /** True when the device has a connected network. */
    public final boolean l0() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
