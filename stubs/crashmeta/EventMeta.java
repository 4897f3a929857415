// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): called members only.
package crashmeta;

import java.util.Map;

/** Session, custom attributes and time (in seconds) of one recorded event. */
public final class EventMeta {
    public final String sessionId;
    public final Map customAttributes;
    public final long timestampSeconds;

    public EventMeta(String sessionId, Map customAttributes, long timestampSeconds) {
        this.sessionId = sessionId;
        this.customAttributes = customAttributes;
        this.timestampSeconds = timestampSeconds;
    }
}
