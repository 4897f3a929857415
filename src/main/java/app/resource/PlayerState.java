package app.resource;

/**
 * Which crash reporting features are on (all off when made with no flags). Made with no flags it
 * also serves the For You player (ForYouPlayerFragment) as its start-up target prompt state.
 */
public final class PlayerState {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    /** The user paused the player. */
    public boolean userPaused;
    /** Playback waits for the user after the prompt; the play button shows. */
    public boolean promptDismissed;
    /** The start-up target prompt blocks playback. */
    public boolean promptActive;

    public PlayerState() {
        this(false, false, false);
    }

    public PlayerState(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }

    /**
     * Records whether the prompt blocks playback. Returns true when that changed, except when it
     * ended while the tab is hidden, so the player is not resumed off screen.
     */
    public boolean updatePrompt(boolean active, boolean visible) {
        boolean wasActive = promptActive;
        promptActive = active;
        return wasActive != active && (active || visible);
    }
}
