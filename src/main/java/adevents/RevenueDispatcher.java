package adevents;

import java.util.ArrayList;
import java.util.List;

/** The revenue listeners of the app, in registration order. */
public final class RevenueDispatcher {
    public static final RevenueDispatcher instance = new RevenueDispatcher();
    public final List<RevenueListener> listeners = new ArrayList<>();

    private RevenueDispatcher() {
    }
}
