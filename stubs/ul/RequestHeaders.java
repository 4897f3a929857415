// Stands in for an obfuscated HTTP client's header set (internals, not served).
package ul;

import java.util.LinkedHashMap;

public final class RequestHeaders extends LinkedHashMap<String, String> {
}
