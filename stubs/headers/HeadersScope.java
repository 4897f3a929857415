// Stands in for the ktor client's request headers builder (ktor-client, not served): names to values, in order.
package headers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HeadersScope {
    public final Map<String, List<String>> values = new LinkedHashMap<>();

    public void append(String name, String value) {
        List<String> list = values.get(name);
        if (list == null) {
            list = new ArrayList<>();
            values.put(name, list);
        }
        list.add(value);
    }
}
