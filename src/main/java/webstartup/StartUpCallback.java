package webstartup;

/**
 * Told when the WebView start-up has finished.
 */
public interface StartUpCallback {
    void onSuccess(Object result);
}
