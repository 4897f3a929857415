package app.network;

import app.carousel2.HttpResponse;

/** Follows a click URL's redirect from its response; a null response is a failed request. */
public interface ResultListener {
    void handleRedirect(HttpResponse response);
}
