/*
 * Carries one status report from an AttributionManager and delivers it only if the manager is
 * still on the same attempt.
 */
package app.deeplink;

import com.facebook.internal.c_2;

public final class AttributionTask implements Runnable {
    public final AttributionManager manager;
    public final long startTime;
    public final String deepLinkValue;
    public final c_2 cachedLink;
    public final String source;
    public final String flowId;

    /**
     * Built by dispatchStatus, which passes the manager's flow id as deepLinkValue and its status
     * and reason as source and flowId.
     */
    public AttributionTask(AttributionManager manager, long startTime, String deepLinkValue, c_2 cachedLink, String source, String flowId) {
        this.manager = manager;
        this.startTime = startTime;
        this.deepLinkValue = deepLinkValue;
        this.cachedLink = cachedLink;
        this.source = source;
        this.flowId = flowId;
    }

    @Override
    public final void run() {
        AttributionManager manager = this.manager;
        long startTime = this.startTime;
        String deepLinkValue = this.deepLinkValue;
        c_2 cachedLink = this.cachedLink;
        String source = this.source;
        String flowId = this.flowId;
        AttributionManager attributionManager = manager;
        synchronized (attributionManager) {
            // Stale reports are dropped: a changed start time, a changed flow id or a different
            // cachedLink object (compared by identity) means a newer attempt has begun.
            if (attributionManager.startTime != startTime || !attributionManager.flowId.equals(deepLinkValue) || attributionManager.cachedLink != cachedLink) {
                return;
            }
            attributionManager.clock.onAttributionRetry(deepLinkValue, source, flowId);
        }
    }
}
