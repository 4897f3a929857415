/*
 * Each event is kept as its name plus the bundle's text, oldest first.
 */
package breadcrumbs;

import android.os.Bundle;

import analytics.AnalyticsEventReceiver;

/**
 * Keeps the latest analytics events as breadcrumbs for crash reports.
 */
public final class BreadcrumbReceiver implements AnalyticsEventReceiver {
    private static final int MAX = 64;
    public final java.util.ArrayDeque<String> breadcrumbs = new java.util.ArrayDeque<>();

    @Override
    public final synchronized void onEvent(Bundle params, String eventName) {
        // At 64 the oldest is dropped first; synchronized keeps the size check and the add
        // together.
        if (breadcrumbs.size() == MAX) breadcrumbs.removeFirst();
        breadcrumbs.addLast(eventName + " " + params);
    }
}
