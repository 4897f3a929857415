package app.request;

/**
 * Told the response of a request, or its failure.
 */
public interface RequestCallback {
    void onResponse(Object response);

    void onFailure(Exception e);
}
