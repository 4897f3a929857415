package app.remoteconfig;

/** One option of a remote config value chosen when the user's random number lies in [rangeStart, rangeEnd]. */
public final class AutoInlineConfig {
    public String value;
    public int rangeStart;
    public int rangeEnd;
}
