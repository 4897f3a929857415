// Stands in for Google Analytics measurement's event params (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class zzbe {
    public final Bundle f;

    public zzbe(Bundle bundle) {
        this.f = bundle;
    }

    /** A copy of the params. */
    public final Bundle b0() {
        return new Bundle(f);
    }
}
