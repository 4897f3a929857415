// Stands in for HyBid's reporting event (SDK not served): an event type with its properties.
package net.pubnative.lite.sdk.analytics;

import java.util.HashMap;

public class ReportingEvent {
    public String eventType;
    public final HashMap<String, Object> properties = new HashMap<>();
}
