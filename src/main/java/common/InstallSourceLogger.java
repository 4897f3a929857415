package common;

import app.core3.AppLogger;

/** Owner of the logger for recording the install source at start. */
public final class InstallSourceLogger {
    public static final AppLogger LOGGER = new AppLogger("InstallSourceLogger");

    private InstallSourceLogger() {
    }
}
