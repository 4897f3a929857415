// Stands in for an ad SDK's JS bridge registry (not served): finds the command set a URL's scheme names.
package jsbridge;

public final class JsBridgeRegistry {
    private JsBridgeRegistry() {
    }

    public static JsBridgeCommand find(String url) {
        for (JsBridgeCommand command : JsBridgeCommand.values()) {
            if (url != null && url.startsWith(command.scheme + "://")) {
                return command;
            }
        }
        return null;
    }
}
