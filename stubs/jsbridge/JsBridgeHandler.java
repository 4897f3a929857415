// Stands in for an ad SDK's JS bridge handler (not served): queues scripts until the page is ready.
package jsbridge;

import java.util.ArrayList;
import java.util.List;

import mraid.MraidController;

public class JsBridgeHandler {
    public final MraidController controller;
    public boolean ready;
    public final List<String> pending = new ArrayList<>();

    public JsBridgeHandler(MraidController controller) {
        this.controller = controller;
    }

    public void post(String script) {
        pending.add(script);
        if (ready) {
            flush();
        }
    }

    public void flush() {
        for (String script : new ArrayList<>(pending)) {
            controller.evaluateJs(script);
        }
        pending.clear();
    }
}
