// Stands in for an obfuscated HTTP client's default environment parameters (internals, not served): none are set.
package ul;

import java.util.HashMap;
import java.util.Map;

public final class SdkInitializer {
    public static final Map<String, String> defaults = new HashMap<>();

    private SdkInitializer() {
    }
}
