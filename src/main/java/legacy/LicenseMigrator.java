package legacy;

import app.core3.AppLogger;

/** Moves a licence stored the old way into the licence store. */
public final class LicenseMigrator {
    public static final AppLogger LOG = new AppLogger("LicenseMigrator");

    private LicenseMigrator() {
    }
}
