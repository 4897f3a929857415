package prefs;

/** Switches of the developer screen kept apart from the app's settings ("debug_config"). */
public final class DebugPreferences {
    public static final PrefsStore store = new PrefsStore("debug_config");

    private DebugPreferences() {
    }
}
