package app.vast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/** Saves a creative's media file from an open connection. */
public interface VastRenderConfig {
    File downloadToFile(HttpURLConnection connection) throws IOException;
}
