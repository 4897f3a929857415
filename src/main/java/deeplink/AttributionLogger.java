/*
 * Sends one attribution_flow analytics event. It starts from the extra values in params.c and adds
 * the flow, step, status, reason and page, plus the target and count when present.
 */
package deeplink;

import androidx.browser.customtabs.y_2;

import java.util.HashMap;

import app.analytics.EventTracker;
import tracking.TrackingContext;

/** Logs a step of the attribution flow as an analytics event with its parameters. */
public final class AttributionLogger {
    private AttributionLogger() {
    }

    @SuppressWarnings("unchecked")
    public static void log(TrackingContext context, String step, String status, String reason, String page,
                           String target, int count, y_2 params) {
        // The copy keeps the puts below out of the caller's map, and the fixed keys overwrite any
        // extra that has the same name.
        HashMap<String, Object> values = new HashMap<>((HashMap<String, Object>) params.c);
        values.put("flow", context.flow);
        values.put("stage", step);
        values.put("result", status);
        values.put("reason", reason);
        values.put("page", page);
        if (target != null) {
            values.put("target", target);
        }
        // A count of zero or less is left out, so 0 looks the same as no count.
        if (count > 0) {
            values.put("number", count);
        }
        EventTracker.getInstance().trackEvent("attribution_flow", values);
    }
}
