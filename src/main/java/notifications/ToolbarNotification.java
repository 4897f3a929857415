package notifications;

/**
 * The toolbar notification: its channel and the remote config group its settings are read from.
 */
public final class ToolbarNotification {
    public static final String channelId = "toolbar";

    private ToolbarNotification() {
    }

    public static String key() {
        return "app";
    }
}
