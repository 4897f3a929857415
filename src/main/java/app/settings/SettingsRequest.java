package app.settings;

/** What a settings request is made for: the app's installation id. */
public class SettingsRequest {
    public final String instanceId;

    public SettingsRequest(String instanceId) {
        this.instanceId = instanceId;
    }
}
