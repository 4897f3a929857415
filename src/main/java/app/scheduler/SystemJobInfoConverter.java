/*
 * Holds a config, an enabled flag and the ComponentName of the WorkManager SystemJobService.
 */
package app.scheduler;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.work.AdConfig2;
import app.work.Logger2;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger2.makeTag("SystemJobInfoConverter");
    public final AdConfig2 config;
    public final boolean enabled;
    public final ComponentName mServiceComponent;

    public SystemJobInfoConverter(Context then, AdConfig2 c, boolean e) {
        this.config = c;
        // The ComponentName is built from the application context rather than the context passed
        // in, and the passed context is not kept.
        then = then.getApplicationContext();
        this.mServiceComponent = new ComponentName(then, SystemJobService.class);
        this.enabled = e;
    }

}
