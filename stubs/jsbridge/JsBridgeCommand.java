// Stands in for an ad SDK's JS bridge commands (not served): the bridge's URL scheme; a command
// is handed on to the controller's listener.
package jsbridge;

import java.util.Map;

public enum JsBridgeCommand {
    BRIDGE("jsbridge");

    public final String scheme;

    JsBridgeCommand(String scheme) {
        this.scheme = scheme;
    }

    public static void dispatch(JsBridgeHandler handler, String command, Map<String, ?> params) {
        handler.controller.listener.onCommand(command, params);
    }
}
