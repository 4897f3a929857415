// Stands in for an obfuscated HTTP client's request builder (internals, not served): the parameters and headers of one request.
package ul;

import java.util.Map;

public final class RequestBuilder {
    public Map<String, String> params;
    public RequestHeaders headers;
}
