/*
 * Bundles the identifiers for one deep-link destination: the flow id, link id and entry type, plus
 * the event and route it came from.
 */
package app.deeplink;

import app.attribution.AttributionRoute;
import app.events.AdEventData;

public final class DeepLinkTarget {

    public final String flowId;
    public final AdEventData source;
    public final AttributionRoute entry;
    public final String linkId;
    public final String entryType;

    public DeepLinkTarget(String flowId, AdEventData source, AttributionRoute entry, String linkId, String entryType) {
        this.flowId = flowId;
        this.source = source;
        // When a source event is given, its route wins and the entry argument is ignored.
        this.entry = source != null ? (AttributionRoute) source.route : entry;
        this.linkId = linkId;
        this.entryType = entryType;
    }
}
