// Stands in for Ktor's HttpRequestData as an ad SDK's shaded copy names it (ktor is not served in that form): the url and attributes of a request under way.
package httprequest;

import java.util.HashMap;
import java.util.Map;

import app.urls.SearchTitleClickListener;

public final class RequestData {
    public final SearchTitleClickListener url;
    public final Attributes attributes;

    public RequestData(SearchTitleClickListener url, Attributes attributes) {
        this.url = url;
        this.attributes = attributes;
    }

    /** Values of a request, each under its key. */
    public static final class Attributes {
        private final Map<Object, Object> values = new HashMap<>();

        public Object getOrNull(Object key) {
            return values.get(key);
        }

        public void put(Object key, Object value) {
            values.put(key, value);
        }
    }
}
