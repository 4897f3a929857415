package bridge;

import results.ErrorResult;

/**
 * The bridge between an ad's web view and its handlers: it runs commands sent from the page and
 * is told how a request it made ended.
 */
public interface WebBridge {
    Object getWebView();

    void dispatch(Object command);

    void onSuccess(Object result);

    void onFailure(ErrorResult error);
}
