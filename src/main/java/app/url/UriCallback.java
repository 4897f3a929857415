package app.url;

/** Told how opening a link ended. */
public interface UriCallback {
    void onResult(ClickHandler result);
}
