/*
 * Runnable that holds one of two deferred jobs, chosen by kind. Kind 0 forwards a metric type,
 * timestamp, s_2 and id to AnalyticsClient.b. Any other kind treats target as a LandingPresenter
 * and refreshes it only if the captured token is still that presenter's active request.
 */
package app.tasks;

import android.text.TextUtils;

import attribution.TimedKey;

import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.s_2;
import com.telterel.core.ui.presenter.LandingPresenter;

import app.cytevel.dispatch.LandingLoadTask;

public final class DeferredAction implements Runnable {
    /**
     * Picks the branch in run: the metric constructor sets 0 and the presenter constructor sets 1.
     * run handles every non-zero value as the presenter case.
     */
    public final int kind;
    public final Object target;
    public final long timestamp;
    public final Object extra;
    public final String dramaId;

    public DeferredAction(LandingPresenter landingPresenter, Object token, long time, String id) {
        this.kind = 1;
        this.target = landingPresenter;
        this.extra = token;
        this.timestamp = time;
        this.dramaId = id;
    }

    public DeferredAction(Sdk.SDKMetric.SDKMetricType metricType, long time, s_2 runnable, String id) {
        this.kind = 0;
        this.target = metricType;
        this.timestamp = time;
        this.extra = runnable;
        this.dramaId = id;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AnalyticsClient.b(
                        (Sdk.SDKMetric.SDKMetricType)this.target,
                        this.timestamp,
                        (s_2)this.extra,
                        this.dramaId
                        );
                return;
            }
            default:
        }
        LandingPresenter presenter = (LandingPresenter)this.target;
        Object token = this.extra;
        long time = this.timestamp;
        String id = this.dramaId;
        // A null token, or one that is not the presenter's current activeRequest, drops the action
        // without a refresh.
        if (token == null) {
            return;
        }
        if (token != presenter.activeRequest) return;
        TimedKey current = presenter.lastTarget;
        // lastTarget is replaced only when its time or id differs, e.g. (1000,"a") against
        // (1000,"b"). Any running loadTask is then flagged outdated. The refresh below runs in
        // both cases.
        if (current == null || current.time != time || !TextUtils.equals(current.key, id)) {
            presenter.lastTarget = new TimedKey(time, id);
            LandingLoadTask task = presenter.loadTask;
            if (task != null) {
                task.outdated = true;
            }
        }
        presenter.refresh();
    }
}
