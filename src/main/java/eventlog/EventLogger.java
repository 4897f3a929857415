package eventlog;

import android.os.Bundle;

/**
 * Logs an analytics event of an app id.
 */
public interface EventLogger {
    void logEvent(String appId, String name, Bundle params);
}
