package app.network;

import java.util.List;
import java.util.Map;

/** Told when a network request finished: status, failure, body and headers. */
public interface RequestCallback {
    void onDataRetrieved(String url, int statusCode, Throwable error, byte[] responseBody, Map<String, List<String>> headers);
}
