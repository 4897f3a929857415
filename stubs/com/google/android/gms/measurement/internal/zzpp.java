// Stands in for Google Analytics measurement's utilities (play-services-measurement, not served): hands results to bundle receivers.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzcu;

public final class zzpp {
    /** Delivers value under key "r". */
    public final void O0(String value, zzcu receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        try {
            receiver.zzb(bundle);
        } catch (RemoteException e) {
            Log.w("FA", "Error returning string value to wrapper", e);
        }
    }
}
