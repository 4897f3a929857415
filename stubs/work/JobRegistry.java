// Stands in for WorkManager's internal work processor (androidx.work internals are not reachable): its lock and outer execution listeners.
package work;

import java.util.ArrayList;
import java.util.List;

public class JobRegistry {
    public final Object lock = new Object();
    public final List<JobListener> listeners = new ArrayList<>();

    public void addListener(JobListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }
}
