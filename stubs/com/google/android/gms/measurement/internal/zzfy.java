// Stands in for Google Analytics measurement's flag registry (play-services-measurement, not served): flags keep their defaults.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzfy {
    /** Every registered flag. */
    public static final List<zzfx> a = Collections.synchronizedList(new ArrayList<>());
    /** Base delay of the sGTM upload backoff, ms. */
    public static final zzfx v = register(new zzfx(60000L));
    /** Cap of the sGTM upload backoff, ms. */
    public static final zzfx w = register(new zzfx(3600000L));

    private static zzfx register(zzfx flag) {
        a.add(flag);
        return flag;
    }
}
