package app.signing;

import app.core3.AppLogger;

/** Log of the self-hosted drama player data. */
public final class PlayerLog {
    public static final AppLogger LOG = new AppLogger("PlayerLog");

    private PlayerLog() {
    }
}
