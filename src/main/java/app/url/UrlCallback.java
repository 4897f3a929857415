package app.url;

/** Told how opening a link given as a string ended. */
public interface UrlCallback extends UriCallback {
}
