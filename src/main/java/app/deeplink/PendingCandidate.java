package app.deeplink;

import attribution.AttributionRoute;
import data.AdEventData;

/** A deferred or attribution target queued under its fingerprint until the router drains it. */
public final class PendingCandidate {
    public final String fingerprint;
    public final AdEventData target;
    public final AttributionRoute route;
    public final String sourceDetail;
    public final String sourceExtra;

    public PendingCandidate(String fingerprint, AdEventData target, AttributionRoute route, String sourceDetail, String sourceExtra) {
        this.fingerprint = fingerprint;
        this.target = target;
        this.route = route;
        this.sourceDetail = sourceDetail;
        this.sourceExtra = sourceExtra;
    }
}
