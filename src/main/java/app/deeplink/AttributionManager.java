/*
 * Tracks one attribution attempt, identified by startTime, flowId and cachedLink, and reports its
 * status through analyticsSink. checkCachedResult checks that a link still belongs to the current
 * attempt and then skips, waits or starts attribution. skipAttribution records the first skip
 * reason and reports it. Each report is wrapped in an AttributionTask, which drops it if the
 * attempt has changed in the meantime.
 */
package app.deeplink;

import android.content.Context;

import app.adapter.ProxyHolder;
import app.common.TaskBridge;
import app.core.TaggedHolder;
import app.crypto.keys.ThreadUtils;
import app.runtime.ApplicationState;
import app.cytevel.dispatch.MetricsTask;
import app.threading.InstallStateReader;
import app.core3.AppLogger;
import app.threading.LoggerHolder;

import com.facebook.internal.c_2;

public final class AttributionManager {
    public String flowId = "direct_main";
    public final ApplicationState appContext;
    public final TaskBridge eventSink;
    public final ThreadUtils settings;
    public final ContextHolder contextHolder;
    public final TaskBridge analyticsSink;
    public final ProxyHolder clock;
    public long startTime;
    public c_2 cachedLink;
    public String skipReason;

    public AttributionManager(ApplicationState appContext, TaskBridge eventSink, ThreadUtils settings, ContextHolder contextHolder, TaskBridge analyticsSink, ProxyHolder clock) {
        this.appContext = appContext;
        this.eventSink = eventSink;
        this.settings = settings;
        this.contextHolder = contextHolder;
        this.analyticsSink = analyticsSink;
        this.clock = clock;
    }

    public final synchronized void skipAttribution(String reason) {
        // Only the first reason is kept, and nothing is recorded once a cached link exists whose
        // flag is set.
        if (this.skipReason != null || this.cachedLink != null && (this.cachedLink.c)) {
            return;
        }
        this.skipReason = reason;
        dispatchStatus("skipped", reason);
    }

    public final void dispatchStatus(String status, String reason) {
        try {
            // The task captures the attempt's identifiers now so it can later tell whether they
            // changed; any runtime exception while submitting is swallowed.
            AttributionTask task = new AttributionTask(this, this.startTime, this.flowId, this.cachedLink, status, reason);
            this.analyticsSink.submit(new MetricsTask(task, 29));
        } catch (RuntimeException runtimeException) {
        }
    }

    public final void checkCachedResult(c_2 link) {
        Context context = this.contextHolder.context;
        // Acts only on the link that is still current and whose own start time and flow id match
        // the manager's.
        if (this.cachedLink != link || this.startTime != link.b || !this.flowId.equals(link.a)) {
            return;
        }
        if (this.skipReason != null) {
            return;
        }
        if (link.c) {
            return;
        }
        // A stored "attributed" flag means a result already exists, so the attempt is skipped as
        // "cached_result".
        if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2.r(context)
                .getBoolean("attributed", false)) {
            skipAttribution("cached_result");
            return;
        }
        AppLogger logger = LoggerHolder.logger;
        // An unknown install state returns without reporting anything.
        if ("unknown".equals(InstallStateReader.read(context))) {
            return;
        }
        dispatchStatus("queued", "request_precheck");
        try {
            ((TaggedHolder) link.d).startAttribution(false);
        } catch (RuntimeException startException) {
            // This failure is reported, but skipReason stays null, so a later skipAttribution call
            // can still record a reason.
            dispatchStatus("skipped", "start_exception");
        }
    }
}
