/*
 * Holds one shared logger tagged "AdLog"; never instantiated.
 */
package adlog;

import app.core3.AppLogger;

/** The ads logger. */
public final class AdLog {
    public static final AppLogger log = new AppLogger("AdLog");

    private AdLog() {
    }
}
