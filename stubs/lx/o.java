// Stands in for a shrunk HTTP response reader (not served in that form): a value read from an open connection.
package lx;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface o {
    Object d(HttpURLConnection connection) throws IOException;
}
