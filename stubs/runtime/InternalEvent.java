// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): an event.
package runtime;

import java.util.HashMap;
import java.util.Map;

/** An event on its way to a backend: name, payload and the metadata backends add. */
public class InternalEvent {
    public final String name;
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public InternalEvent(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}
