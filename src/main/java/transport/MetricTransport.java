package transport;

import java.util.ArrayList;
import java.util.List;
import metrics.MetricRecord;
import metrics.ProcessState;

/**
 * Collects the metrics to send, each with the process state it was taken in. Nothing leaves the
 * device: the performance backend is not part of this app.
 */
public class MetricTransport {
    public final List<MetricRecord> logged = new ArrayList<>();

    public void log(MetricRecord.Builder record, ProcessState state) {
        synchronized (logged) {
            logged.add(record.build());
        }
    }
}
