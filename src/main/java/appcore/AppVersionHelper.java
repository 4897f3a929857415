package appcore;

import app.core3.AppLogger;

/** Owner of the logger for the version bookkeeping the application does at start. */
public final class AppVersionHelper {
    public static final AppLogger LOGGER = new AppLogger("AppVersionHelper");

    private AppVersionHelper() {
    }
}
