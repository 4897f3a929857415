// Stands in for Google Analytics measurement's job service callback (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

import android.app.job.JobParameters;

public interface zznp {
    void b(JobParameters params);
}
