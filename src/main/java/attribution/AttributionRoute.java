package attribution;

import android.os.Bundle;

/**
 * One startup attribution route: the flow it belongs to, the link that started it, its entry type
 * and the drama it targets. It travels to the player as the "cytevel.startup_deep_link_trace"
 * Bundle extra.
 */
public final class AttributionRoute {
    public final String flowId;
    public final String linkId;
    public final String entry;
    public final String targetId;
    /**
     * The targeted drama: the player compares it with the drama on its current page.
     */
    public final String dramaId;
    /** The same entry and target under the names the startup tracker reads. */
    public final String entryType;
    public final String target;
    /** Flow id, link id and entry under the names the legacy link reporter reads. */
    public final String sessionId;
    public final String traceId;
    public final String source;

    public AttributionRoute(String flowId, String linkId, String entry, String targetId) {
        this.flowId = flowId;
        this.linkId = linkId;
        this.entry = entry;
        this.targetId = targetId;
        this.dramaId = targetId;
        this.entryType = entry;
        this.target = targetId;
        this.sessionId = flowId;
        this.traceId = linkId;
        this.source = entry;
    }

    public AttributionRoute copy() {
        return new AttributionRoute(flowId, linkId, entry, targetId);
    }

    /** The route itself, as the stage logger takes it. */
    public AttributionRoute traceId() {
        return this;
    }

    public String getId() {
        return flowId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("flow_id", flowId);
        bundle.putString("link_id", linkId);
        bundle.putString("entry", entry);
        bundle.putString("target_id", targetId);
        return bundle;
    }

    /**
     * Null for a missing Bundle or one without a flow id.
     */
    public static AttributionRoute fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString("flow_id") == null) {
            return null;
        }
        return new AttributionRoute(bundle.getString("flow_id"), bundle.getString("link_id"),
                bundle.getString("entry"), bundle.getString("target_id"));
    }
}
