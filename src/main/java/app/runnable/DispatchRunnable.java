package app.runnable;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzpg;

import app.common2.MultiHandler;

/**
 * Runs on the measurement worker. Kind 9 records an app event: the handler's delegate is the
 * measurement engine, and the event is stored for the app id with its parameters.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        if (kind == 9) {
            zzpg engine = (zzpg) ((MultiHandler) target).delegate;
            String appId = (String) first;
            zzbg event = new zzbg((String) second, new zzbe((Bundle) third), "app", System.currentTimeMillis());
            engine.c(event, appId);
        }
    }
}
