package network;

import java.util.Map;

/** Told when a fetch ends: the URL, the status, any error, the body and the headers. */
public interface FetchListener {
    void onFetchComplete(String url, int status, Throwable error, byte[] body, Map<String, Object> headers);
}
