package appinit;

import android.app.Application;

import app.analytics.EventTracker;

/** First start step: hands the application to the event tracker, which drops every event until it has one. */
public final class ConfigInitializer implements AppInitializer {
    @Override
    public void init(Application application) {
        EventTracker.getInstance().application = application;
    }
}
