package responses;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Turns a finished connection into its parsed response. */
public interface ResponseProcessor {
    Object process(HttpURLConnection urlConnection) throws IOException;
}
