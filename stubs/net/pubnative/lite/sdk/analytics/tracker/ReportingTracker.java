// Stands in for HyBid's reporting tracker (SDK not served): a tracked URL and its type.
package net.pubnative.lite.sdk.analytics.tracker;

public class ReportingTracker {
    public String type;
    public String url;
}
