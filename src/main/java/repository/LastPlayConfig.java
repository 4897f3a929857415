package repository;

/**
 * Settings of the last-played panel.
 */
public final class LastPlayConfig {
    public static final LastPlayConfig instance = new LastPlayConfig();

    public volatile boolean hideLastPlayed;

    private LastPlayConfig() {
    }
}
