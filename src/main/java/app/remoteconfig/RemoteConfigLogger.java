/*
 * Holds one shared static logger for use by other classes.
 */
package app.remoteconfig;

import app.core3.AppLogger;

public final class RemoteConfigLogger {

    public static final AppLogger LOG = new AppLogger("FirebaseRemoteConfigProvider");
}
