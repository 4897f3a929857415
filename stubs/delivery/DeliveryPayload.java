/* Stand-in for the Firebase Messaging delivery-metrics client event (that internal model is not served): what is
 * reported about one delivered message. */
package delivery;

/**
 * Carries no SDK platform, event kind, bulk ID or campaign ID, which the Firebase Messaging client
 * event also reports.
 */
public final class DeliveryPayload {
    public final long projectNumber;
    public final String messageId;
    public final String instanceId;
    public final DeliveryType messageType;
    public final String packageName;
    public final String collapseKey;
    public final int priority;
    public final int ttl;
    public final String topic;
    public final String analyticsLabel;
    public final String composerLabel;

    public DeliveryPayload(long projectNumber, String messageId, String instanceId, DeliveryType messageType,
            String packageName, String collapseKey, int priority, int ttl, String topic, String analyticsLabel,
            String composerLabel) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.instanceId = instanceId;
        this.messageType = messageType;
        this.packageName = packageName;
        this.collapseKey = collapseKey;
        this.priority = priority;
        this.ttl = ttl;
        this.topic = topic;
        this.analyticsLabel = analyticsLabel;
        this.composerLabel = composerLabel;
    }
}
