package requests;

/**
 * Told how a request went: the response body, or the failure.
 */
public interface RequestListener {
    void onSuccess(String response);

    void onFailure(Throwable error);
}
