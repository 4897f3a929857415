package common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import analytics.FirebaseTrackHandler;
import analytics.PendingEventsFlusher;
import app.analytics.EventTracker;
import app.core3.AppContextHolder;
import app.util.LocaleUtils;

import java.util.Locale;

/**
 * The application base: makes the application reachable from code without a context and runs every
 * screen in the language the app is set to (getLocale; null keeps the device's).
 */
public abstract class BaseApplication extends Application {

    public abstract Locale getLocale(Context context);

    /** The stored language becomes the app locale, which every screen's context is wrapped in (LocaleUtils). */
    @Override
    protected void attachBaseContext(Context base) {
        LocaleUtils.appLocale = getLocale(base);
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        // The event tracker drops every event until it has the application; its handlers queue
        // events until they have started.
        EventTracker tracker = EventTracker.getInstance();
        tracker.application = this;
        FirebaseTrackHandler firebase = new FirebaseTrackHandler(this, null);
        firebase.application = this;
        tracker.eventTrackers.add(firebase);
        firebase.initialize(new PendingEventsFlusher(firebase, 0));
    }

    /** Called by the landing screen once its start-up permission step is over; the base has nothing to add. */
    public void onPostInit(Activity activity, boolean fromLanding) {
    }
}
