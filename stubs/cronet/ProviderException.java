// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

import java.io.IOException;

public final class ProviderException extends IOException {
    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
