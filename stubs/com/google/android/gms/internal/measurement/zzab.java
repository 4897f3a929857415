// Stands in for Google Analytics measurement's editing script result (play-services-measurement, not served): current and created events.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class zzab {
    zzaa current;
    final List<zzaa> created = new ArrayList<>();

    public final zzaa zzc() {
        return current;
    }

    public final List<zzaa> zzf() {
        return created;
    }
}
