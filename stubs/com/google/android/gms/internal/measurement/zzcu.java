// Stands in for Google Analytics measurement's bundle receiver (play-services-measurement, not served).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzcu {
    void zzb(Bundle bundle) throws RemoteException;
}
