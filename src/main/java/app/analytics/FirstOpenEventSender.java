/*
 * Sends one event that is guarded by a prefs flag, chosen by mode: mode 0 sends th_first_ui_open
 * with no parameters, and any other mode sends th_first_open with the installer package under
 * "app_installer". The flag is read when run() executes and set after trackEvent, so repeated runs
 * send once per stored flag. Prefs are reached through tracker.dataStore, and tracker.application
 * is the context, so the application must already be set.
 */
package app.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.extractor.ServiceHost;
import prefs.PrefsStore;

public final class FirstOpenEventSender implements Runnable {

    /**
     * 0 selects the first-UI-open event; any other value selects first-open.
     */
    public final int mode;
    public final EventTracker tracker;

    public FirstOpenEventSender(EventTracker p1, int conditionType) {
        this.mode = conditionType;
        this.tracker = p1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                EventTracker tracker = this.tracker;
                ServiceHost store = tracker.dataStore;
                PrefsStore prefs = (PrefsStore) store.prefs;
                EventTracker tracker2 = (EventTracker) store.tracker;
                boolean value = prefs.getBoolean(tracker2.application, "has_send_first_ui_open_event", false);
                if (!value) {
                    tracker.trackEvent("th_first_ui_open", null);
                    ((PrefsStore) store.prefs).putBoolean(tracker2.application, "has_send_first_ui_open_event", true);
                }
                return;
            }
            default:
                break;
        }
        EventTracker tracker = this.tracker;
        ServiceHost store = tracker.dataStore;
        PrefsStore prefs = (PrefsStore) store.prefs;
        EventTracker tracker2 = (EventTracker) store.tracker;
        boolean value = prefs.getBoolean(tracker2.application, "has_send_first_open_event", false);
        if (!value) {
            Map<String, String> properties = new HashMap<String, String>();
            Context context = tracker.application;
            // getInstallerPackageName returns null when the installer is unknown; the null is
            // stored in the map as is.
            String installerPkg = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            properties.put("app_installer", installerPkg);
            tracker.trackEvent("th_first_open", properties);
            ((PrefsStore) store.prefs).putBoolean(tracker2.application, "has_send_first_open_event", true);
        }
    }
}
