package settings;

/** Provides the settings from the graph's component provider. */
public final class SettingsProvider {
    public final Object componentProvider;

    public SettingsProvider(Object componentProvider) {
        this.componentProvider = componentProvider;
    }
}
