// Stands in for Ktor's HttpRequestBuilder as an ad SDK's shaded copy names it (ktor-client is not served).
package z10;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {
    public d20.t_2 a = d20.t_2.b;
    /** The body. */
    public Object d = g20.a_2.a;
    public n20.a_2 bodyType;
    public String url;
    public final Map<String, Object> attributes = new LinkedHashMap<>();

    public void c(d20.t_2 method) {
        this.a = method;
    }

    public void b(n20.a_2 typeInfo) {
        this.bodyType = typeInfo;
    }
}
