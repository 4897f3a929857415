package prefs;

/** The app's own settings ("framework_config"): language, launch counts, debug switches ... */
public final class AppPreferences {
    public static final PrefsStore INSTANCE = new PrefsStore("framework_config");

    private AppPreferences() {
    }
}
