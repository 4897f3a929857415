// Stands in for Google Analytics measurement's queued log-event task (play-services-measurement, not served): records the event in the engine's memory on its worker.
package eventlog;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzpg;

public final class LogEventTask implements Runnable {
    /** The app.bridge.TaggedHolder that queued the task; its public value field holds the engine. */
    private final Object holder;
    private final String appId;
    private final String name;
    private final Bundle params;

    public LogEventTask(Object holder, String appId, String name, Bundle params) {
        this.holder = holder;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        zzpg service;
        try {
            // The holder class is Kotlin code of the start cycle; its value field is read by name.
            service = (zzpg) holder.getClass().getField("value").get(holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        service.c(new zzbg(name, new zzbe(copy), "app", service.p().currentTimeMillis()), appId);
    }
}
