package settings;

/** Where settings are read from. */
public interface SettingsSource {
}
