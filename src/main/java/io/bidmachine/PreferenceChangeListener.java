/*
 * Shared-preference listener that routes a change to its owner, whose expected type depends on
 * changeType. Code 0 hands the change to an ExecutorQueue. Any other code treats owner as a zzlj
 * and, for consent-string keys, logs the change and schedules the service's DelayedTask with an
 * argument of 500.
 */
package io.bidmachine;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.Objects;

import timers.DelayedTask;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final int changeType;
    public final Object owner;

    public PreferenceChangeListener(Object owner, int changeType) {
        this.changeType = changeType;
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (changeType) {
            case 0:
                ExecutorQueue executorQueue = (ExecutorQueue) owner;
                executorQueue.onPreferenceChanged(sharedPreferences, key);
                break;
            default:
                zzlj service = (zzlj) owner;
                zzic zzicVar = (zzic) service.c;
                zzal settings = zzicVar.e;
                zzgu logger = zzicVar.g;
                // When settings.r0(null, zzfy.Z0) returns false, only IABTCF_TCString triggers a
                // reschedule. When it returns true, IABTCF_gdprApplies and
                // IABTCF_EnableAdvertiserConsentMode do as well. Other keys are ignored in both
                // cases.
                if (!settings.r0(null, zzfy.Z0)) {
                    // Objects.equals tolerates a null key, so such a change is ignored instead of
                    // throwing.
                    if (Objects.equals(key, "IABTCF_TCString")) {
                        // After logging, the delayed task is scheduled; checkNotNull throws
                        // NullPointerException if the service holds no task.
                        zzic.g(logger);
                        logger.p.a("IABTCF_TCString change picked up in listener.");
                        ((DelayedTask) Preconditions.checkNotNull(service.x)).schedule(500L);
                    }
                } else if (Objects.equals(key, "IABTCF_TCString") || Objects.equals(key, "IABTCF_gdprApplies") ||
                        Objects.equals(key, "IABTCF_EnableAdvertiserConsentMode")) {
                    zzic.g(logger);
                    logger.p.a("IABTCF_TCString change picked up in listener.");
                    ((DelayedTask) Preconditions.checkNotNull(service.x)).schedule(500L);
                }
        }
    }

}
