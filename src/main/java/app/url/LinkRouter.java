package app.url;

public abstract class LinkRouter {

    /** Hands the result to the callback, when there is one. */
    public static void notifyResult(ClickHandler result, UriCallback callback) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
