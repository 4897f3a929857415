// Stands in for Firebase Performance's app-start trace (firebase-perf is not served): metrics are kept locally, nothing is sent.
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.List;

import metrics.AppVisibilityState;
import metrics.MetricRecord;
import perfmetrics.ProcessState;
import perfmetrics.TraceRecord;

public class AppStartTrace {
    public final Transport c = new Transport();

    /** Where finished metrics go. */
    public static final class Transport {
        public final List<MetricRecord> sent = new ArrayList<>();

        public void c(MetricRecord record, AppVisibilityState state) {
            synchronized (sent) {
                sent.add(record);
            }
        }

        public final List<TraceRecord> traces = new ArrayList<>();

        public void c(TraceRecord record, ProcessState state) {
            synchronized (traces) {
                traces.add(record);
            }
        }
    }
}
