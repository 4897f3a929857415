// Stands in for Google Analytics measurement's remote service interface (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

public interface zzgb {
    String i(zzr app) throws RemoteException;

    void r(zzr app, zzaf status) throws RemoteException;
}
