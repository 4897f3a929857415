package app.resource;

/** Which crash reporting features are on (all off when made with no flags). */
public final class PlayerState {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public PlayerState() {
        this(false, false, false);
    }

    public PlayerState(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
