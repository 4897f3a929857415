/* Stand-in for the Firebase analytics connector's event sink as an SDK's shaded copy names it (not served). */
package analytics;

import android.os.Bundle;

public interface ScionSink extends ScionBridge {
    void logEvent(String origin, String name, Bundle params);
}
