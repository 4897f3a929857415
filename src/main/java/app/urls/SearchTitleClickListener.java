package app.urls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A url being built: protocol, user info, host, port, path segments, query parameters and
 * fragment, each set separately.
 */
public class SearchTitleClickListener {
    private Protocol protocol;
    public String user;
    public String password;
    public String host = "";
    public int port;
    public List<String> pathSegments = new ArrayList<>();
    public final Parameters parameters = new Parameters();
    public boolean trailingQuery;
    public String fragment = "";

    public SearchTitleClickListener(Protocol protocol) {
        this.protocol = protocol;
    }

    public Protocol protocol() {
        return protocol;
    }

    /** Drops a port equal to the protocol's default, which the url then implies. */
    public SearchTitleClickListener normalize() {
        if (port == protocol.defaultPort) {
            port = 0;
        }
        return this;
    }

    /** A url scheme and the port it uses when none is given. */
    public static final class Protocol {
        public final String name;
        public final int defaultPort;

        public Protocol(String name, int defaultPort) {
            this.name = name;
            this.defaultPort = defaultPort;
        }
    }

    /** Query parameters by name, each with its values in order. */
    public static final class Parameters {
        private final Map<String, List<String>> values = new LinkedHashMap<>();

        public void append(String name, String value) {
            List<String> list = values.get(name);
            if (list == null) {
                list = new ArrayList<>();
                values.put(name, list);
            }
            if (value != null) {
                list.add(value);
            }
        }

        public boolean isEmpty() {
            return values.isEmpty();
        }

        public Set<Map.Entry<String, List<String>>> entries() {
            return values.entrySet();
        }
    }
}
