package loading;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses a loaded response.
 */
public interface ResponseParser {
    Object parse(String uri, InputStream input) throws IOException;
}
