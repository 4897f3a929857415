// Stands in for Google Analytics measurement's upload callback (play-services-measurement, not served).
package ads4;

import java.util.Map;

public interface UploadCallback {
    void onUploadComplete(String source, int status, Throwable error, byte[] response, Map<?, ?> headers);
}
