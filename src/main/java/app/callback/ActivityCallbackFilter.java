package app.callback;

import app.util.StartResultCallback;

/**
 * Told whether a service start asked of ServiceStarter succeeded.
 */
public interface ActivityCallbackFilter extends StartResultCallback {
}
